/*
 * Displays the code passed in the bundle under "action_code" and copies it to the clipboard when
 * the button is tapped, confirming with a long toast.
 */
package com.obbevel.aiwan.view;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obbevel.aiwan.R;

public class ActivationView extends BaseView {

	private TextView tv_activation_key;
	private Button bt_activation;

	public ActivationView(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public int getId() {
		return 233;
	}

	@Override
	protected void init() {
		showView = (ViewGroup) View.inflate(context, R.layout.view_activation, null);
		tv_activation_key = (TextView) findViewById(R.id.tv_activation_key);
		if(null != bundle){
			tv_activation_key.setText(bundle.getString("action_code"));
		}
		// Looked up in init so that setListener, which BaseView calls right after init, can wire
		// it.
		bt_activation = (Button) findViewById(R.id.btn_activation);
	}

	@Override
	public void onClick(View v) {
		String key = tv_activation_key.getText().toString().trim();
		// The key is read back from the view, not from the bundle, and trimmed; empty or all-blank
		// text copies nothing and shows no toast.
		if (TextUtils.isEmpty(key)) {
			return;
		}
		ClipboardManager copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		copy.setText(key);
		Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
	}

	@Override
	protected void setListener() {
		bt_activation.setOnClickListener(this);
	}
}
