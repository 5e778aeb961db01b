/*
 * Keeps an account id, channel id, session id, extra-info string and a JSON array of timed records
 * in static fields, and writes each non-empty update to MmkvStore. onEvent sends matching events
 * to saveReportData, which updates the record with a matching key or appends a new one.
 * restoreFromPrefs reloads every field from storage. report drops records dated before today, adds
 * ConfigManager's cached data, and passes the resulting map to ReportManager.track. Because all
 * state is static, every instance shares it, including the getInstance singleton.
 */
package app.device.json;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.network.client.ConfigManager;
import app.util2.DebugLog;
import app.util2.MmkvStore;
import app.util2.TimeSyncUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCache {
	public static ReportCache instance;
	public static String accountId = "";
	public static String sessionId = "";
	public static String channelId = "";
	public static String extraInfo = "";
	/**
	 * Stays null until restoreFromPrefs parses stored history or saveReportData creates it; each
	 * element is a JSONObject holding a key plus start, play and end time strings.
	 */
	public static JSONArray records;
	
	
	/**
	 * typeStr may be null because TextUtils.equals accepts it, but argMap must be non-null
	 * whenever typeStr matches, as it is read without a check.
	 */
	public void onEvent(String typeStr, Map<String, Object> argMap) {
		if(TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{},21),typeStr)) {
			if (argMap.containsKey(HexDecryptUtils.decrypt(new byte[]{},221))) {
				accountId = (String) argMap.get(Base64DecryptUtils.decrypt(new byte[]{},236));
				ReportCache.putIfNotEmpty(Base64DecryptUtils.decrypt(new byte[]{},171), accountId);
			}
		}
		
		// Two event types go to saveReportData, which can also update the account id on its own.
		if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{},245), typeStr)
				|| TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{},118), typeStr)) {
			saveReportData(argMap);
		}
	}
	
	/**
	 * A null or empty value is never written, so it cannot overwrite what storage already holds,
	 * even though callers have already changed the static field.
	 */
	public static void putIfNotEmpty(String key, String value) {
		if(!TextUtils.isEmpty(value)) {
			MmkvStore.putString(key,value);
		}
	}

	/**
	 * Creates the instance on the first call; later calls return the same object.
	 */
	public static ReportCache getInstance() {
		if (instance == null) {
			instance = new ReportCache();
		}
		return instance;
	}
	
	/**
	 * Once set, it is never reset by the code here, so pruning runs at most once.
	 */
	public static boolean clear = false;
	public static void removeExpiredRecords(){
		long today = TimeSyncUtils.getInstance().getDate().getTime();
		// A zero time counts as unknown: pruning is skipped without setting the flag, so a later
		// call can still prune.
		if (today != 0 && !clear){
			clear = true;
			if (records != null && records.length() > 0) {
				for (int i = 0; i < records.length(); i++) {
					try {
						JSONObject record = (JSONObject) records.get(i);
						if (record.has(HexDecryptUtils.decrypt(new byte[]{},133))) {
							String date = record.getString(HexDecryptUtils.decrypt(new byte[]{},131));
							// The stored date and today's formatted date are split into parts that
							// are compared as integers.
							String[] dateStr = date.split(HexDecryptUtils.decrypt(new byte[]{},124));
							
							Date dateNow = TimeSyncUtils.getInstance().getDate();
							SimpleDateFormat dateFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{},38));
							Date date1 = new Date(dateNow.getTime());
							String nowDate = dateFormat.format(date1);
							String [] nowDateStr = nowDate.split(Base64DecryptUtils.decrypt(new byte[]{},21));
							
							boolean isRemove = false;
							// The comparison is ordered part by part, so now {7,4,2} against a
							// record's {7,3,9} removes the record, because the second part is
							// greater even though the third is smaller; equal parts keep the
							// record. A non-numeric part throws, and the catch below keeps that
							// record.
							if((Integer.parseInt(nowDateStr[0]) > Integer.parseInt(dateStr[0])) ||
									(Integer.parseInt(nowDateStr[0]) == Integer.parseInt(dateStr[0]) &&
											Integer.parseInt(nowDateStr[1]) > Integer.parseInt(dateStr[1])) ||
									(Integer.parseInt(nowDateStr[0]) == Integer.parseInt(dateStr[0]) &&
											Integer.parseInt(nowDateStr[1]) == Integer.parseInt(dateStr[1]) &&
											Integer.parseInt(nowDateStr[2]) > Integer.parseInt(dateStr[2]))){
								isRemove = true;
							}
							
							// JSONArray.remove exists only from API 19, so on older devices
							// expired records stay.
							if(isRemove && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
								records.remove(i);
								// Removal shifts later elements left, so the same index is checked
								// again.
								i--;
							}
						}
					} catch (Throwable e) {
						// A failure on one record is logged and the loop moves on to the next.
						e.printStackTrace();
					}
				}
			}
		}
	}

	public static void saveReportData(Map<String, Object> argMap) {
		try {
			if (argMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{},35))) {
				accountId = (String) argMap.get(HexDecryptUtils.decrypt(new byte[]{},132));
				ReportCache.putIfNotEmpty(Base64DecryptUtils.decrypt(new byte[]{},249), accountId);
			}
			// The key entry chooses which single field receives the value; an unrecognised key
			// changes nothing.
			if (argMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{},75))) {
				String key = (String) argMap.get(Base64DecryptUtils.decrypt(new byte[]{},12));
				String value = (String) argMap.get(HexDecryptUtils.decrypt(new byte[]{},190));
				if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{},151), key)) {
					extraInfo = value;
					ReportCache.putIfNotEmpty(HexDecryptUtils.decrypt(new byte[]{},136), extraInfo);
				} else if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{},218), key)) {
					channelId = value;
					ReportCache.putIfNotEmpty(HexDecryptUtils.decrypt(new byte[]{},142), channelId);
				}else if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{},5), key)) {
					sessionId = value;
					ReportCache.putIfNotEmpty(HexDecryptUtils.decrypt(new byte[]{},133), sessionId);
				} 
			}
			if (argMap.containsKey(HexDecryptUtils.decrypt(new byte[]{},129))) {
				String startTime = "";
				String endTime = "";
				String playTime = "";
				// This key identifies the record. A time that is not supplied stays an empty
				// string, so an update blanks any earlier value for it.
				String key = (String) argMap.get(Base64DecryptUtils.decrypt(new byte[]{},218));
				if(argMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{},253))) {
					startTime =(String) argMap.get(Base64DecryptUtils.decrypt(new byte[]{},127));
				}
				if(argMap.containsKey(HexDecryptUtils.decrypt(new byte[]{},68))) {
					playTime =(String) argMap.get(Base64DecryptUtils.decrypt(new byte[]{},96));
				}
				if(argMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{},110))) {
					endTime =(String) argMap.get(Base64DecryptUtils.decrypt(new byte[]{},250));
				} 
				boolean isNew = true;
				if(records != null && records.length() > 0) {
					// Only the first record with an equal key is updated, because of the break;
					// any later duplicate is left as it was.
					for (int i = 0; i < records.length(); i++) {
						JSONObject record = (JSONObject) records.get(i);
						if (record.has(HexDecryptUtils.decrypt(new byte[]{},25)) && TextUtils.equals(record.getString(Base64DecryptUtils.decrypt(new byte[]{},35)), key)){
							record.put(Base64DecryptUtils.decrypt(new byte[]{},32), key);
							record.put(HexDecryptUtils.decrypt(new byte[]{},25), startTime);
							record.put(Base64DecryptUtils.decrypt(new byte[]{},100), playTime);
							record.put(Base64DecryptUtils.decrypt(new byte[]{},186), endTime);
							isNew = false;
							break;
						}
					}
				} else {
					// A new array is made only when records is null; an existing empty array is
					// reused.
					if(records == null) {
						records = new JSONArray();
					}
				}
				if(isNew){
					JSONObject gameRocord = new JSONObject();
					gameRocord.put(Base64DecryptUtils.decrypt(new byte[]{},63), key);
					gameRocord.put(Base64DecryptUtils.decrypt(new byte[]{},228), startTime);
					gameRocord.put(HexDecryptUtils.decrypt(new byte[]{},221), playTime);
					gameRocord.put(HexDecryptUtils.decrypt(new byte[]{},9), endTime);
					records.put(gameRocord);
				}
				// The whole array is serialized and stored again on every update.
				ReportCache.putIfNotEmpty(Base64DecryptUtils.decrypt(new byte[]{},229), records.toString());
			}
		} catch (Throwable e) {
			// Any exception, including a ClassCastException from a non-String map value, is logged
			// and swallowed; fields set before the failure keep their new values.
			e.printStackTrace();
		}
	}

	public void report(int type) {
		DebugLog.i(HexDecryptUtils.decrypt(new byte[]{},114), Base64DecryptUtils.decrypt(new byte[]{},140));
		final String evName = HexDecryptUtils.decrypt(new byte[]{},129);
		// This local map shadows the static extraInfo, which is why the static field is read as
		// ReportCache.extraInfo below.
		HashMap<String, Object> extraInfo = new HashMap<String, Object>();
		String codeKey = HexDecryptUtils.decrypt(new byte[]{},32);
		// The type is sent as a decimal string, so 3 becomes "3".
		extraInfo.put(codeKey, type + "");
		codeKey = HexDecryptUtils.decrypt(new byte[]{},116);
		if(!TextUtils.isEmpty(accountId)) {
			extraInfo.put(codeKey, accountId);
		}
		codeKey = Base64DecryptUtils.decrypt(new byte[]{},229);
		if(!TextUtils.isEmpty(ReportCache.extraInfo)) {
			extraInfo.put(codeKey, ReportCache.extraInfo);
		}
		codeKey = HexDecryptUtils.decrypt(new byte[]{},82);
		if(!TextUtils.isEmpty(channelId)) {
			extraInfo.put(codeKey, channelId);
		} 
		codeKey = HexDecryptUtils.decrypt(new byte[]{},101);
		if(!TextUtils.isEmpty(sessionId)) {
			extraInfo.put(codeKey, sessionId);
		}
		// Records are pruned only when some exist, and the length is checked again because pruning
		// may empty the array.
		if(records != null && records.length() > 0) {
			removeExpiredRecords();
			if (records.length() > 0) {
				extraInfo.put(HexDecryptUtils.decrypt(new byte[]{},55), records.toString());
			}
		}
		
		HashMap<String, Object> configData = ConfigManager.getInstance().cacheData;
		// putAll runs last, so any config entry overwrites an entry with the same key built above.
		if (configData != null && configData.size() > 0) {
			extraInfo.putAll(configData);
			DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{},104),
					HexDecryptUtils.decrypt(new byte[]{},97)
							+ configData.size());
		}
		ReportManager.getInstance().track(evName, extraInfo);
	}

	/**
	 * Builds a three-entry map in which time stays a boxed Integer instead of a string.
	 */
	public HashMap<String, Object> buildParams(int time, String type, String gameCode) {
		HashMap<String, Object> params = new HashMap();
		params.put(Base64DecryptUtils.decrypt(new byte[]{},101), time);
		params.put(Base64DecryptUtils.decrypt(new byte[]{},207), type);
		params.put(Base64DecryptUtils.decrypt(new byte[]{},202), gameCode);
		return params;
	}
	
	public void restoreFromPrefs() {
		// A key missing from storage gives an empty string, which clears the field.
		accountId = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{},185), "");
		extraInfo = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{},0), "");
		channelId = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{},155), "");
		sessionId = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{},148), "");
		String history = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{},8), "");
		// Empty history leaves records as it was, and unparseable history only logs the error,
		// keeping the earlier array.
		if (history.length() > 0) {
			try {
				records = new JSONArray(history);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

}
