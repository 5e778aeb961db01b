/*
 * Shows a consent screen and turns the user's button choice into accept or revoke on the shared
 * ConsentManager, calling its callback, if set, before finishing. onCreate builds the layout, tags
 * the three buttons so a single onClick can dispatch, and fills the text with coloured, clickable
 * spans from createSpannableString. A status code from RemoteConfig, read through
 * getAgreementFlag, decides whether the negative button shows and whether declining closes at once
 * or first opens a second confirmation dialog. While that dialog is up the main root view is
 * hidden; its buttons accept, close, or bring the root view back.
 */
package com.mirorel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mig.R;

import app.ads.BaseDialogActivity;

import app.config.remote.SplashConfig;
import app.consent.ConsentManager;
import app.consent.dialog.CenteredDialog;
import app.dialog.RemoteConfig;
import app.bootstrap.init.StatsReporter;
import app.util2.AndroidUtils;
import app.util2.DebugLog;

/**
 * Registered as click listener for the three buttons and the age image; buttons are told apart by
 * the Integer tag set in onCreate, not by view id.
 */
public class AgreementActivity extends BaseDialogActivity implements View.OnClickListener {

    private final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 105);

    /**
     * Selects which string and which span offsets createSpannableString uses: 1 for the
     * confirmation dialog, 0 for the main screen.
     */
    private static final class SPECIAL {
        public static final int isSpecialState = 1;
        public static final int isNotSpecialState = 0;
    }

    /**
     * Replaced on each showCancelDialog call; its listeners read this field, so they act on the
     * most recently built dialog.
     */
    private Dialog cancelDialog;
    private ImageView ageAppropriateTips;
    private Button closeBtn, nagativeBtn, positiveBtn;
    /**
     * Assigned in onCreate; showCancelDialog and its listeners change its visibility, so they need
     * onCreate to have run first.
     */
    private View rootView = null;

    /**
     * Copied from SplashConfig.getFlag() in onCreate; picks the age image and is passed to getLink
     * when that image is tapped.
     */
    public int flag = 0;
    private static final class COMPANY {
        public static final int SHOW_NONE_DUS_AD = 0;
    }
    /**
     * Replaced in onCreate by an intent extra, defaulting to 0 when absent; handed to each
     * RemoteConfig report call made by the spans.
     */
    public int companyIndex = COMPANY.SHOW_NONE_DUS_AD;

    /**
     * Rejection path: consent is revoked first, then the optional callback is told, then the
     * activity ends; with a null callback only the revoke happens.
     */
    private void closeDialog() {
        ConsentManager.getInstance(AgreementActivity.this).revoke();
        if (ConsentManager.getInstance(AgreementActivity.this).callback != null)
            ConsentManager.getInstance(AgreementActivity.this).callback.onRejected();
        finish();
    }

    /**
     * Builds a CenteredDialog from the same layout, fills its text with the special-state spans,
     * and attaches each listener only when non-null, so a null leaves that button without a
     * handler.
     */
    private Dialog createMyDialog(Context context,
                                  String message,
                                  String positiveTxt, String nagativeTxt,
                                  View.OnClickListener positiveListener, View.OnClickListener nagativeListener,
                                  View.OnClickListener closeListener) {
        Dialog dialog = new CenteredDialog(context,330.0F,-2.0F,R.layout.ivo,R.style.u88);
        dialog.setContentView(R.layout.ivo);
        TextView text = dialog.findViewById(R.id.y_v);
        Button nagativeButton = dialog.findViewById(R.id.btn_negative);
        Button positiveButton = dialog.findViewById(R.id.btn_positive);
        ImageView close = (AppCompatImageView) dialog.findViewById(R.id.wrs);
        // Without a link movement method the ClickableSpan onClick handlers below would never
        // fire.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setText(createSpannableString(SPECIAL.isSpecialState), TextView.BufferType.SPANNABLE);
        positiveButton.setText(positiveTxt);
        nagativeButton.setText(nagativeTxt);
        if (positiveListener!=null) {
            positiveButton.setOnClickListener(positiveListener);
        }
        if (nagativeListener!=null) {
            nagativeButton.setOnClickListener(nagativeListener);
        }
        if (closeListener!=null) {
            close.setOnClickListener(closeListener);
        }
        return dialog;

    }

    /**
     * Picks one of four strings by special state and by whether the host is empty, then lays
     * colour and click spans at fixed character offsets. The offsets are not derived from the
     * text, so they must match the string resources; a string shorter than the last span end makes
     * setSpan throw IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int special) {

        String host = SplashConfig.getInstance().getHost();

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(
                special == SPECIAL.isSpecialState
                ? (TextUtils.isEmpty(host) ? getResources().getString(R.string.acl) : getResources().getString(R.string.g2i))
                : (TextUtils.isEmpty(host) ? getResources().getString(R.string.bnh) : getResources().getString(R.string.t9h)));

        // Main-screen ranges, end exclusive: 7 to 13, 14 to 20 and 21 to 29; for example the first
        // span covers the six characters at indices 7 through 12.
        int firstSetSpanPos = 7;
        int firstSetSpanLen = 6;
        int secondSetSpanPos = 14;
        int secondSetSpanLen = 6;
        int thirdSetSpanPos = 21;
        int thirdSetSpanLen = 8;

        // Special-state ranges become 2 to 6, 7 to 11 and 12 to 18.
        if (special == SPECIAL.isSpecialState) {
            firstSetSpanPos = 2;
            firstSetSpanLen = 4;
            secondSetSpanPos = 7;
            secondSetSpanLen = 4;
            thirdSetSpanPos = 12;
            thirdSetSpanLen = 6;
        }

        // A non-empty host gives three coloured ranges and a third clickable span; an empty one
        // gives only the first two.
        boolean isUseH5URL = !TextUtils.isEmpty(host);
        if (isUseH5URL) {
            // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end of a range take on its
            // colour.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},128))), firstSetSpanPos, firstSetSpanPos + firstSetSpanLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},94))), secondSetSpanPos, secondSetSpanPos + secondSetSpanLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},4))), thirdSetSpanPos, thirdSetSpanPos + thirdSetSpanLen,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},150))), firstSetSpanPos, firstSetSpanPos + firstSetSpanLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},81))), secondSetSpanPos, secondSetSpanPos + secondSetSpanLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // updateDrawState overrides the default link colour and drops the underline; onClick sends
        // a stats event, then passes companyIndex to RemoteConfig.
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},172)));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},39));
                RemoteConfig.sharedInstance().reportEvent(AgreementActivity.this,companyIndex);
            }
        };
        // Uses the same range as the first colour span, so the coloured text is also the tappable
        // text.
        spannableString.setSpan(privacyPolicySpan, firstSetSpanPos, firstSetSpanPos + firstSetSpanLen, 0);

        ClickableSpan userAgreementSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{},188)));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                RemoteConfig.sharedInstance().reportTaggedEvent(AgreementActivity.this,companyIndex);
                StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},4));
            }
        };
        spannableString.setSpan(userAgreementSpan, secondSetSpanPos, secondSetSpanPos + secondSetSpanLen, 0);

        // Added only when the host is set, matching the third colour span above.
        if (isUseH5URL) {
            ClickableSpan backupURLSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},0)));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    RemoteConfig.sharedInstance().reportBackupEvent(AgreementActivity.this,companyIndex);
                    StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},105));
                }
            };
            spannableString.setSpan(backupURLSpan, thirdSetSpanPos, thirdSetSpanPos + thirdSetSpanLen, 0);
        }

        return spannableString;
    }

    private int getAgreementFlag() {
        // Queried from RemoteConfig on every call rather than cached in a field.
        int flag = RemoteConfig.sharedInstance().getStatusCode();
        // -1 means no value was delivered; fall back to 6
        if (flag == -1) {
            flag = 6;
        }
        return flag;
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so one of its three buttons must
     * be used. Positive accepts and finishes; the close icon always returns to the main view;
     * negative depends on agreementFlag.
     */
    private void showCancelDialog(final int agreementFlag) {
        StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},71));
        cancelDialog = createMyDialog(
                AgreementActivity.this,
                "",
                getString(R.string.ts6),
                getString(R.string.bor),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{},72));
                        cancelDialog.cancel();
                        ConsentManager.getInstance(AgreementActivity.this).accept();
                        if (ConsentManager.getInstance(AgreementActivity.this).callback != null)
                            ConsentManager.getInstance(AgreementActivity.this).callback.onAccepted();
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{},167));
                        // Traced from callers: from the negative button 5 returns to the main view
                        // and 6 closes; from the close button 2 and 5 return while 3 and 6 close.
                        if (agreementFlag == 3 || agreementFlag == 6) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},19));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                }
        );
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // Hidden after show so only the dialog is seen; each listener path that keeps the activity
        // open sets it back to VISIBLE.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Of the views registered in onCreate, only the age image has no tag, so it is the only
        // one reaching the else branch.
        if (view.getTag() != null) {
            // button tags: 1 close, 2 positive, 3 negative
            switch ((int) view.getTag()) {
                // Accept path mirrors closeDialog: record consent, notify the optional callback,
                // finish.
                case 2:
                    StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},203));
                    ConsentManager.getInstance(this).accept();
                    if (ConsentManager.getInstance(this).callback != null)
                        ConsentManager.getInstance(this).callback.onAccepted();
                    finish();
                    break;
                // Codes 5 and 6 ask for confirmation; any other code closes at once. The button is
                // only visible for 4, 5 or 6, so 4 is the visible case that closes without asking.
                case 3:
                    StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},11));
                    int agreementState510 = getAgreementFlag();
                    if (agreementState510 == 5 || agreementState510 == 6) {
                        showCancelDialog(agreementState510);
                    } else {
                        closeDialog();
                    }
                    break;
                // Codes 2, 3, 5 and 6 ask for confirmation; others such as 1 or 4 close at once.
                case 1:
                    StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},33));
                    int agreementState568 = getAgreementFlag();
                    if (agreementState568 == 2 || agreementState568 == 3
                             || agreementState568 == 5 || agreementState568 == 6) {
                        showCancelDialog(agreementState568);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else {
            // Opens the link only when getLink returns a non-empty URL for the current flag;
            // otherwise the tap does nothing.
            if (view.getId() == R.id.w5j) {
                String url = SplashConfig.getInstance().getLink(this,flag);
                if (!TextUtils.isEmpty(url)) { // 跳转
                    SplashConfig.getInstance().openLink(AgreementActivity.this, url);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only on API 26 or 27 with a target SDK of P or higher is setRequestedOrientation skipped
        // and a log line written instead; all other combinations apply SplashConfig's orientation.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{},9), Base64DecryptUtils.decrypt(new byte[]{},153)
            );
        } else { setRequestedOrientation(SplashConfig.getInstance().getOrientation()); }
        SplashConfig.getInstance().prepare(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m2v);
        rootView = findViewById(R.id.h7_);
        // Sizes the window to full width and content height, centred, so the screen shows as a
        // dialog over whatever is behind it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        TextView adSign = findViewById(R.id.wiy);
        TextView appSign = findViewById(R.id.xpf);
        TextView gameSign = findViewById(R.id.ok5);
        // All three labels start hidden; the loop reveals each label whose marker text appears in
        // any tag, and a null or empty tag array shows only the app label.
        adSign.setVisibility(View.GONE);
        appSign.setVisibility(View.GONE);
        gameSign.setVisibility(View.GONE);
        String[] tags = SplashConfig.getInstance().getTags();
        if (tags!=null && tags.length > 0) {
            for (int index=0; index<SplashConfig.getInstance().getTags().length; index++) {
                String tag = SplashConfig.getInstance().getTags()[index];
                if (tag.contains(HexDecryptUtils.decrypt(new byte[]{},121))) {
                    appSign.setVisibility(View.VISIBLE);
                    appSign.setText(getResources().getString(R.string.s_2)
                            + getResources().getString(R.string.zb7));
                }
                if (tag.contains(Base64DecryptUtils.decrypt(new byte[]{},134))) {
                    adSign.setVisibility(View.VISIBLE);
                    adSign.setText(getResources().getString(R.string.acw)
                            + getResources().getString(R.string.d2i));
                }
                if (tag.contains(HexDecryptUtils.decrypt(new byte[]{},187))) {
                    gameSign.setVisibility(View.VISIBLE);
                    gameSign.setText(getResources().getString(R.string.urh)
                            + getResources().getString(R.string.p60));
                }
            }
        } else {
            appSign.setVisibility(View.VISIBLE);
            appSign.setText(getResources().getString(R.string.s_2)
                    + getResources().getString(R.string.zb7));
        }


        // Set before createSpannableString below, so span clicks already see the intent value.
        companyIndex = getIntent().getIntExtra(HexDecryptUtils.decrypt(new byte[]{},46), COMPANY.SHOW_NONE_DUS_AD);
        TextView agreementText = findViewById(R.id.s7_);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // The main screen uses the non-special string and offsets.
        agreementText.setText(createSpannableString(SPECIAL.isNotSpecialState), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.gxf);
        // Tags must be set before any click, since onClick dispatches on them.
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.bpe);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.tfg);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.w5j);
        DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{},160),HexDecryptUtils.decrypt(new byte[]{},4) + SplashConfig.getInstance().getFlag());
        flag = SplashConfig.getInstance().getFlag();
        // Flags 1 to 3 each show their own image; any other value hides it, and a GONE view
        // receives no clicks even though it gets a listener below.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.k_z));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.d5x));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.se9));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        // The negative button shows only for codes 4, 5 and 6; since -1 maps to 6, a missing code
        // shows it.
        int agreementNegativeFlag = getAgreementFlag();
        if (agreementNegativeFlag == 4
                 || agreementNegativeFlag == 5
                 || agreementNegativeFlag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        AndroidUtils.setImmersiveMode(this);
        // Reports that the consent screen was displayed, after all views are set up.
        StatsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{},161));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the user must leave through a button, which always decides consent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super skips Activity's default handling, which can
        // finish the activity on a touch outside the window.
        return false;
    }
}
