/*
 * Checks a 15- or 18-character identity number through a fixed chain of tests and returns a string
 * result from the first test that fails, or the result at the end when all pass. validate builds a
 * body from the input, checks it with matchesFormat, takes year, month and day from it and tests
 * them with isDatePattern and range checks, then looks up the first two characters in the table
 * from getAreaCodeMap. For 18-character input it also compares the whole number with the body plus
 * a weighted mod-11 check character. Any exception is caught and mapped to the same result as a
 * failed format check.
 */
package app.idcard;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no state; every method is static and builds its patterns and tables again on each call.
 */
public class IdCardValidator {
	public static String validate(String idNumbers) {
		// Indexed by the weighted sum modulo 11, so it must keep exactly 11 entries, one for each
		// remainder 0 to 10.
		String[] verifyCodes = {HexDecryptUtils.decrypt(new byte[] {}, 42),
				Base64DecryptUtils.decrypt(new byte[] {}, 196),
				HexDecryptUtils.decrypt(new byte[] {}, 13), HexDecryptUtils.decrypt(new byte[] {}, 156),
				HexDecryptUtils.decrypt(new byte[] {}, 94), HexDecryptUtils.decrypt(new byte[] {}, 100),
				Base64DecryptUtils.decrypt(new byte[] {}, 141),
				HexDecryptUtils.decrypt(new byte[] {}, 64), HexDecryptUtils.decrypt(new byte[] {}, 119),
				HexDecryptUtils.decrypt(new byte[] {}, 143), HexDecryptUtils.decrypt(new byte[] {}, 58)};
		// One weight per body position 0 to 16; each entry must parse as an int, or the checksum
		// loop throws and validate falls to the catch.
		String[] weights = {HexDecryptUtils.decrypt(new byte[] {}, 195),
				Base64DecryptUtils.decrypt(new byte[] {}, 239),
				Base64DecryptUtils.decrypt(new byte[] {}, 105),
				HexDecryptUtils.decrypt(new byte[] {}, 91), HexDecryptUtils.decrypt(new byte[] {}, 130),
				Base64DecryptUtils.decrypt(new byte[] {}, 22),
				HexDecryptUtils.decrypt(new byte[] {}, 119),
				Base64DecryptUtils.decrypt(new byte[] {}, 110),
				Base64DecryptUtils.decrypt(new byte[] {}, 142),
				Base64DecryptUtils.decrypt(new byte[] {}, 48),
				HexDecryptUtils.decrypt(new byte[] {}, 114),
				Base64DecryptUtils.decrypt(new byte[] {}, 143),
				Base64DecryptUtils.decrypt(new byte[] {}, 191),
				HexDecryptUtils.decrypt(new byte[] {}, 131),
				Base64DecryptUtils.decrypt(new byte[] {}, 121),
				HexDecryptUtils.decrypt(new byte[] {}, 230),
				Base64DecryptUtils.decrypt(new byte[] {}, 224)};
		try {
			// Any other length goes to the else branch. A null input throws NullPointerException
			// here, which the catch turns into the format-failure result.
			if (idNumbers.length() == 15 || idNumbers.length() == 18) {
				// An 18-character input drops its last character, the check character. A
				// 15-character input keeps its first 6 characters, adds the decrypted insert and
				// then appends characters 6 to 14. Later steps read up to body index 16; a shorter
				// body throws and ends in the catch.
				String Ai = idNumbers.length() == 18 ? idNumbers.substring(0, 17) : idNumbers.length() == 15 ? idNumbers.substring(0, 6) + Base64DecryptUtils.decrypt(new byte[] {}, 48) + idNumbers.substring(6, 15) : "";
				if(!matchesFormat(Ai)){
					return HexDecryptUtils.decrypt(new byte[] {}, 165);
				}
				// The year is read from body positions 6 to 9, the month from 10 to 11 and the day
				// from 12 to 13.
				String strYear = Ai.substring(6, 10);
				String strMonth = Ai.substring(10, 12);
				String strDay = Ai.substring(12, 14);
				// The three parts are joined with separators before the whole-string date pattern
				// check.
				if(!isDatePattern(strYear+HexDecryptUtils.decrypt(new byte[] {}, 58)+strMonth+Base64DecryptUtils.decrypt(new byte[] {}, 227)+strDay)){
					return Base64DecryptUtils.decrypt(new byte[] {}, 89);
				}
				GregorianCalendar gc = new GregorianCalendar();
				SimpleDateFormat s = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[] {}, 0));
				// Rejects a year more than 150 before the current year, and a birth date later
				// than now. If parsing with the configured format fails, the ParseException goes
				// to the catch and not to this result.
				if((gc.get(Calendar.YEAR) - Integer.parseInt(strYear)) > 150 || (gc.getTime().getTime() - s.parse(strYear + Base64DecryptUtils.decrypt(new byte[] {}, 150) + strMonth + HexDecryptUtils.decrypt(new byte[] {}, 117) + strDay).getTime()) < 0L){
					return HexDecryptUtils.decrypt(new byte[] {}, 245);
				}
				// Only the range 1 to 12 is enforced here.
				if (Integer.parseInt(strMonth) > 12 || Integer.parseInt(strMonth) == 0){
					return HexDecryptUtils.decrypt(new byte[] {}, 80);
				}
				// Only the range 1 to 31 is checked, whatever the month.
				if (Integer.parseInt(strDay) > 31 || Integer.parseInt(strDay) == 0){
					return HexDecryptUtils.decrypt(new byte[] {}, 174);
				}
				// Uses the first two characters of the original input. These match the body's,
				// because both branches keep the first 6 characters.
				if (getAreaCodeMap().get(idNumbers.substring(0, 2)) == null){
					return HexDecryptUtils.decrypt(new byte[] {}, 84);
				}
				// weighted sum of the first 17 digits
				int TotalmulAiWi = 0;
				for (int i = 0; i < 17; ++i) {
					// Each body character is parsed as a single digit; a non-digit throws
					// NumberFormatException. For example, '7' at position i adds 7 times
					// weights[i].
					TotalmulAiWi += Integer.parseInt(String.valueOf(Ai.charAt(i))) * Integer.parseInt(weights[i]);
				}
				// Always between 0 and 10 for a non-negative sum, so it is a valid index. For
				// example, a sum of 250 gives 250 % 11 = 8, which selects verifyCodes[8].
				int modValue = TotalmulAiWi % 11;
				String strJudgeValue = Ai + verifyCodes[modValue];
				// Only 18-character input has a check character to compare; 15-character input
				// passes once the earlier checks succeed.
				if (idNumbers.length() == 18 && !strJudgeValue.equals(idNumbers)){
					return Base64DecryptUtils.decrypt(new byte[] {}, 12);
				}
				return Base64DecryptUtils.decrypt(new byte[] {}, 16);
			}else{
				return Base64DecryptUtils.decrypt(new byte[] {}, 67);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Prints the stack trace and returns the same call's result as the format failure, so
			// callers cannot tell a thrown error from a bad format.
			return HexDecryptUtils.decrypt(new byte[] {}, 165);
		}
	}

	/**
	 * 设置区域
	 */
	public static Hashtable getAreaCodeMap() {
		// Built fresh on every call. Hashtable throws on a null key or value, and a put with an
		// equal key replaces the earlier value. validate only tests whether a key is present.
		Hashtable<Object, Object> codes = new Hashtable<Object, Object>();
		codes.put(HexDecryptUtils.decrypt(new byte[] {}, 111), Base64DecryptUtils.decrypt(new byte[] {}, 51));
		codes.put(HexDecryptUtils.decrypt(new byte[] {}, 251), Base64DecryptUtils.decrypt(new byte[] {}, 126));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 99), HexDecryptUtils.decrypt(new byte[] {}, 248));
		codes.put(HexDecryptUtils.decrypt(new byte[] {}, 50), Base64DecryptUtils.decrypt(new byte[] {}, 34));
		codes.put(HexDecryptUtils.decrypt(new byte[] {}, 181), Base64DecryptUtils.decrypt(new byte[] {}, 254));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 191), HexDecryptUtils.decrypt(new byte[] {}, 220));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 249), HexDecryptUtils.decrypt(new byte[] {}, 178));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 112), Base64DecryptUtils.decrypt(new byte[] {}, 206));
		codes.put(HexDecryptUtils.decrypt(new byte[] {}, 118), HexDecryptUtils.decrypt(new byte[] {}, 218));
		codes.put(HexDecryptUtils.decrypt(new byte[] {}, 235), HexDecryptUtils.decrypt(new byte[] {}, 96));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 26), HexDecryptUtils.decrypt(new byte[] {}, 167));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 191), Base64DecryptUtils.decrypt(new byte[] {}, 35));
		codes.put(HexDecryptUtils.decrypt(new byte[] {}, 45), HexDecryptUtils.decrypt(new byte[] {}, 215));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 50), Base64DecryptUtils.decrypt(new byte[] {}, 120));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 172), Base64DecryptUtils.decrypt(new byte[] {}, 101));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 97), HexDecryptUtils.decrypt(new byte[] {}, 81));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 54), Base64DecryptUtils.decrypt(new byte[] {}, 67));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 96), Base64DecryptUtils.decrypt(new byte[] {}, 57));
		codes.put(HexDecryptUtils.decrypt(new byte[] {}, 52), Base64DecryptUtils.decrypt(new byte[] {}, 213));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 128), HexDecryptUtils.decrypt(new byte[] {}, 215));
		codes.put(HexDecryptUtils.decrypt(new byte[] {}, 239), Base64DecryptUtils.decrypt(new byte[] {}, 104));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 212), Base64DecryptUtils.decrypt(new byte[] {}, 123));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 204), Base64DecryptUtils.decrypt(new byte[] {}, 159));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 180), HexDecryptUtils.decrypt(new byte[] {}, 127));
		codes.put(HexDecryptUtils.decrypt(new byte[] {}, 244), HexDecryptUtils.decrypt(new byte[] {}, 201));
		codes.put(HexDecryptUtils.decrypt(new byte[] {}, 94), HexDecryptUtils.decrypt(new byte[] {}, 211));
		codes.put(HexDecryptUtils.decrypt(new byte[] {}, 169), Base64DecryptUtils.decrypt(new byte[] {}, 5));
		codes.put(HexDecryptUtils.decrypt(new byte[] {}, 62), Base64DecryptUtils.decrypt(new byte[] {}, 55));
		codes.put(HexDecryptUtils.decrypt(new byte[] {}, 228), Base64DecryptUtils.decrypt(new byte[] {}, 150));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 86), HexDecryptUtils.decrypt(new byte[] {}, 17));
		codes.put(HexDecryptUtils.decrypt(new byte[] {}, 208), Base64DecryptUtils.decrypt(new byte[] {}, 138));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 89), HexDecryptUtils.decrypt(new byte[] {}, 92));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 170), HexDecryptUtils.decrypt(new byte[] {}, 5));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 202), Base64DecryptUtils.decrypt(new byte[] {}, 120));
		codes.put(Base64DecryptUtils.decrypt(new byte[] {}, 209), HexDecryptUtils.decrypt(new byte[] {}, 204));
		return codes;
	}

	/**
	 * 验证身份证样式
	 */
	public static boolean matchesFormat(String strIn) {
		// matches() requires the whole body to fit the pattern, not just a prefix of it.
		Pattern pattern = Pattern.compile(HexDecryptUtils.decrypt(new byte[] {}, 62));
		Matcher matcher = pattern.matcher(strIn);
		if(matcher.matches()){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 验证身份证日期
	 */
	public static boolean isDatePattern(String strIn) {
		// Applied to the joined year, month and day string; like matchesFormat, the whole input
		// must match.
		Pattern pattern = Pattern.compile(HexDecryptUtils.decrypt(new byte[] {}, 185));
		Matcher matcher = pattern.matcher(strIn);
		if(matcher.matches()){
			return true;
		}else{
			return false;
		}
	}
}
