package sdk.bridge;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mig.R;

public class InputDialog extends Dialog implements View.OnClickListener {
    public OnInputListener listener;
    public EditText inputEdit;
    public ImageView confirmButton;
    public ImageView closeButton;
    public LayoutInflater inflater;

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    public void initView() {
        Context context = getContext();
        context.getPackageName();
        inflater = (LayoutInflater) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 130));
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.xws, null);
        closeButton = (ImageView) rootView.findViewById(R.id.p81);
        inputEdit = (EditText) rootView.findViewById(R.id.n8g);
        confirmButton = (ImageView) rootView.findViewById(R.id.zws);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setContentView(rootView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        double density = displayMetrics.widthPixels;
        params.height = -2;
        params.width = (int) (density * ratio);
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        long duration = 300;
        ObjectAnimator animator;
        animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(duration);
        animator.start();
        if (v.getId() == R.id.zws) {
            String inputValue = inputEdit.getText().toString();
            if (TextUtils.isEmpty(inputValue)) {
                Toast.makeText(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 211), Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.onInput(inputValue);
            }
        } else if (v.getId() == R.id.p81) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    public interface OnInputListener {
        void onInput(String inputStr);
    }
}
