/*
 * Builds a settings screen that fills its fields from static getters on az, lets the user edit
 * them, and passes them back through matching az calls when the save button is pressed. Until
 * SplashLauncher.launched is true, a modal dialog asks for a date-derived code and keeps one panel
 * hidden until the code matches. A correct code sets that static flag, so later openings in the
 * same process skip the dialog. A mode value read at start also drives Logger and SdkHost
 * auto-init when it equals 1. A lookup box passes free text to ConfigLoader.getValue and shows the
 * result, and a block of text views shows further values.
 */
package com.pg.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigLoader;
import com.reyun.tracking.utils.az;
import com.yh.qhdzz.mig.R;

import app.bootstrap.init.SdkHost;
import app.bootstrap.init.FeatureConfig;
import app.launcher2.SplashLauncher;
import app.log.Logger;
import app.util2.DebugLog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConfigActivity extends Activity {

    public EditText keyText;
    public EditText accountText;
    public Spinner channelSpinner;
    public Spinner dataTypeSpinner;
    public EditText tokenText;
    public Spinner netSpinner;
    public Spinner timeSpinner;
    public Spinner languageSpinner;
    public EditText locationText;
    public Spinner countrySpinner;
    public EditText nameText;
    public Spinner platformSpinner;
    public Spinner modeSpinner;
    public TextView resultText;
    public EditText inputText;

    /**
     * Assigned only inside the unlock branch of onCreate. When SplashLauncher.launched is already
     * true it stays null, and the panel keeps the visibility set by the layout.
     */
    public View hiddenPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nk_);
        // The dialog's layout is inflated with no parent. Its text field is captured by the
        // positive button's listener, which reads the typed code from it.
        View dialogView = getLayoutInflater().inflate(R.layout.mmr, null);
        EditText item = (EditText) dialogView.findViewById(R.id.s9o);
        if(!SplashLauncher.launched){
            hiddenPanel = findViewById(R.id.ksu);
            hiddenPanel.setVisibility(View.INVISIBLE);
            // The pattern and locale are fixed here, so the expected code depends on the device's
            // default locale and on the current date at the moment the screen is created.
            SimpleDateFormat formatter = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 189), Locale.getDefault());
            // x1 is computed once and captured by the listener below. A dialog left open past the
            // moment the formatted value changes still expects the older value.
            String x1 = formatter.format(new Date());
            String y1 = HexDecryptUtils.decrypt(new byte[]{}, 110)+x1;
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 200),y1);
            // Both buttons are attached through the builder. The negative one closes the dialog
            // and then the whole activity, so declining the code leaves the screen entirely.
            AlertDialog alertDialog = new AlertDialog.Builder(ConfigActivity.this).setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 129)).setView(dialogView).setNegativeButton(HexDecryptUtils.decrypt(new byte[]{}, 154), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ConfigActivity.this.finish();
                }
            }).setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 192), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A boolean field on the dialog's superclass is looked up by reflection and
                    // set to false before the input is checked. Any exception is only printed, so
                    // the check below runs whether or not the field was found.
                    try {
                        Field field = dialog.getClass()
                                .getSuperclass()
                                .getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 127));
                        field.setAccessible(true);
                        field.set(dialog, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String prefix = Base64DecryptUtils.decrypt(new byte[]{}, 142);
                    // The comparison uses String.equals, so it is exact and case-sensitive. The
                    // typed text must be the prefix followed directly by x1, with no separator or
                    // surrounding spaces.
                    String y1 = item.getText().toString();
                    // unlocked when the input is the prefix followed by today's formatted date
                    if(y1.equals(prefix+x1)){
                        // Setting this static flag is what lets later onCreate calls in the same
                        // process skip the whole dialog block.
                        SplashLauncher.launched=true;
                        hiddenPanel.setVisibility(View.VISIBLE);
                        // A second field is looked up the same way and set to true just before
                        // dismiss. As with the first lookup, a failure is printed and ignored.
                        try {
                            Field field = dialog.getClass()
                                    .getSuperclass()
                                    .getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 126));
                            field.setAccessible(true);
                            field.set(dialog, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }else{
                        // On a mismatch only a toast is shown: the flag is not set and the panel
                        // stays invisible.
                        Toast.makeText(ConfigActivity.this, Base64DecryptUtils.decrypt(new byte[]{}, 223), Toast.LENGTH_SHORT).show();
                    }
                }
            }).create();
            // Non-cancelable means back presses and outside touches do not close the dialog, so
            // its buttons are the only way out of it.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
        // From here on the code runs on every creation, whether or not the dialog is showing. Each
        // widget is filled from its az getter before its listeners are attached.
        keyText = (EditText) findViewById(R.id.rnz);
        keyText.setText(az.IEJufWDmSuMAdlgIO());
        accountText = (EditText) findViewById(R.id.k7v);
        accountText.setText(az.tFKGSHIcZxsZd());
        channelSpinner = (Spinner) findViewById(R.id.jsc);
        String value = az.i1iIIiII();
        // Each two-option spinner picks position 0 only when the value equals one fixed string,
        // and position 1 for anything else, including unknown values. A null from the getter would
        // throw NullPointerException at equals. Saving writes the selected item's text, so a value
        // comes back as position 0 only if that item's text equals the compared string.
        if (value.equals(Base64DecryptUtils.decrypt(new byte[]{}, 4))) {
            channelSpinner.setSelection(0);
        } else {
            channelSpinner.setSelection(1);
        }
        dataTypeSpinner = (Spinner) findViewById(R.id.rhs);
        value = az.iiii1I();
        if (value.equals(HexDecryptUtils.decrypt(new byte[]{}, 23))) {
            dataTypeSpinner.setSelection(0);
        } else {
            dataTypeSpinner.setSelection(1);
        }
        tokenText = (EditText) findViewById(R.id.ebf);
        tokenText.setText(az.i11I1Ii());
        netSpinner = (Spinner) findViewById(R.id.nsv);
        value = az.ii1iiiiI();
        if (value.equals(Base64DecryptUtils.decrypt(new byte[]{}, 8))) {
            netSpinner.setSelection(0);
        } else {
            netSpinner.setSelection(1);
        }
        timeSpinner = (Spinner) findViewById(R.id.e0p);
        value = az.i1Ii1();
        if (value.equals(HexDecryptUtils.decrypt(new byte[]{}, 167))) {
            timeSpinner.setSelection(0);
        } else {
            timeSpinner.setSelection(1);
        }
        languageSpinner = (Spinner) findViewById(R.id.zm_);
        value = az.iiii1I11();
        if (value.equals(HexDecryptUtils.decrypt(new byte[]{}, 42))) {
            languageSpinner.setSelection(0);
        } else {
            languageSpinner.setSelection(1);
        }
        locationText = (EditText) findViewById(R.id.bpq);
        locationText.setText(az.vAiuZ());
        countrySpinner = (Spinner) findViewById(R.id.gl5);
        // Choosing a country copies the item's text into locationText. Android also reports the
        // initial selection, so the value loaded from az just above can be replaced by the
        // spinner's current item once layout runs.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                locationText.setText(String.valueOf(countrySpinner.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        nameText = (EditText) findViewById(R.id.qwm);
        nameText.setText(az.VIDWIOfXbMPtxRM());
        platformSpinner = (Spinner) findViewById(R.id.hs0);
        // Same pairing as the country spinner: the selected platform item's text overwrites
        // nameText, including for the initial selection.
        platformSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                nameText.setText(String.valueOf(platformSpinner.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        modeSpinner = (Spinner) findViewById(R.id.a9f);
        // Mode 1 maps to spinner position 1, and every other value, including 0 and negatives,
        // maps to position 0. The save handler writes back the selected position, so a saved
        // position 1 reads back as mode 1 here.
        int mode = az.DzfPCR();
        if (mode == 1) {
            modeSpinner.setSelection(1);
            // Only in mode 1 is a FeatureConfig built, with setCache(true) among its settings. The
            // built config's getCache() result is then passed to both Logger.setEnabled and
            // SdkHost.setAutoInit. In the other branch neither is touched here.
            FeatureConfig.Builder builder = new FeatureConfig.Builder();
            builder.disableLogging();
            builder.setCache(true);
            builder.disableCrashReporting();
            FeatureConfig config = builder.build();
            if(config!=null){
                Logger.getInstance().setEnabled(config.getCache());
            }
            SdkHost.instance().setAutoInit(config.getCache());
        } else {
            modeSpinner.setSelection(0);
        }
        // The save handler reads every field in a fixed order, passes each to its own az setter,
        // then shows a confirmation toast. Nothing is validated, so empty text fields are passed
        // on as empty strings.
        findViewById(R.id.r0b).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = keyText.getText().toString();
                az.cXqXd(key);
                String account = accountText.getText().toString();
                az.SrYJDZ(account);
                // The visible item's toString text is what gets passed on, not its position,
                // unlike the mode spinner below.
                String channel = channelSpinner.getSelectedItem().toString();
                az.i1I1i1I(channel);
                String dataType = dataTypeSpinner.getSelectedItem().toString();
                az.iII1iI(dataType);
                String token = tokenText.getText().toString();
                az.i11i1IIi(token);
                String net = netSpinner.getSelectedItem().toString();
                az.iiI1Ii11(net);
                String time = timeSpinner.getSelectedItem().toString();
                az.i1iIiI(time);
                String language = languageSpinner.getSelectedItem().toString();
                az.i1III1i(language);
                String location = locationText.getText().toString();
                az.ii1II1I1(location);
                String name = nameText.getText().toString();
                az.I1I(name);
                // Mode is the only value passed as a position; onCreate reads it back and compares
                // it against 1.
                int mode = modeSpinner.getSelectedItemPosition();
                az.KCtEO(mode);
                Toast.makeText(ConfigActivity.this, Base64DecryptUtils.decrypt(new byte[]{}, 220), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.mqy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here discards any edits not already passed on through the save button.
                ConfigActivity.this.finish();
            }
        });

        // The lookup pair lets any key be typed and resolved on demand, separately from the fixed
        // keys displayed below.
        inputText = (EditText) findViewById(R.id.ge8);
        resultText = (TextView) findViewById(R.id.vp7);
        findViewById(R.id.px).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with an empty string turns a null result into the text "null"
                // instead of throwing, and any other result into its toString form.
                resultText.setText("" + ConfigLoader.getValue(inputText.getText().toString()));
            }
        });

        ((TextView) findViewById(R.id.evo)).setText(az.qBoooAJmeTEweFScGpK());
        ((TextView) findViewById(R.id.rn4)).setText(az.sVfxlI());
        ((TextView) findViewById(R.id.vew)).setText(az.xdZqnAEMp());
        ((TextView) findViewById(R.id.fre)).setText(az.CCDFrdHKv());
        ((TextView) findViewById(R.id.d4p)).setText(az.xjFcNcNBqMyrT());
        ((TextView) findViewById(R.id.tem)).setText(az.i1i11II1());
        ((TextView) findViewById(R.id.owh)).setText(az.UJTtshMXXKI());
        ((TextView) findViewById(R.id.gzf)).setText(az.ohHwMdlteYr());
        ((TextView) findViewById(R.id.swh)).setText(az.pqFvLZVL()+Base64DecryptUtils.decrypt(new byte[]{}, 17)+az.ii1Ii1II());
        ((TextView) findViewById(R.id.urp)).setText(az.FWgbbuTgJEPt(Base64DecryptUtils.decrypt(new byte[]{}, 54),HexDecryptUtils.decrypt(new byte[]{}, 141)));
        ((TextView) findViewById(R.id.p5t)).setText(""+SdkHost.instance().getConfigInfo());
        ((TextView) findViewById(R.id.di5)).setText(""+SdkHost.instance().getExtraConfig());
        ((TextView) findViewById(R.id.ymg)).setText(""+ConfigLoader.getValue(HexDecryptUtils.decrypt(new byte[]{}, 15)));
        ((TextView) findViewById(R.id.r56)).setText(""+ConfigLoader.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 24)));
        ((TextView) findViewById(R.id.pj1)).setText(""+ConfigLoader.getValue(HexDecryptUtils.decrypt(new byte[]{}, 253)));
        ((TextView) findViewById(R.id.l_o)).setText(""+ConfigLoader.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 7)));
        ((TextView) findViewById(R.id.tsg)).setText(""+ConfigLoader.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 111)));
        ((TextView) findViewById(R.id.oby)).setText(""+ConfigLoader.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 31)));
        ((TextView) findViewById(R.id.msf)).setText(""+ConfigLoader.getValue(HexDecryptUtils.decrypt(new byte[]{}, 131)));
        ((TextView) findViewById(R.id.odu)).setText(""+ConfigLoader.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 137)));
        ((TextView) findViewById(R.id.dio)).setText(""+ConfigLoader.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 137)));
        ((TextView) findViewById(R.id.by1)).setText(""+ConfigLoader.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 238)));
        ((TextView) findViewById(R.id.ft7)).setText(""+ConfigLoader.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 174)));
        ((TextView) findViewById(R.id.n7t)).setText(""+ConfigLoader.getValue(HexDecryptUtils.decrypt(new byte[]{}, 4)));
    }

}
