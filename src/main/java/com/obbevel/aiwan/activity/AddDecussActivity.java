/*
 * Screen that collects a text comment and a star rating for one game and sends them through
 * GameDetailEngine. The game arrives as the "gameinfo" intent extra, which initViews reads after
 * onCreate has set the layout and the context. On submit, onClick checks the network and that the
 * text is not empty. It then builds a parameter map, adds an MD5 signature computed over the other
 * fields, hands the map to the engine and closes the screen. Both the header back button and the
 * back key close the screen with the close animation pair.
 */
package com.obbevel.aiwan.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.GameDetailEngine;
import com.obbevel.aiwan.engine.bean.GameInfo;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.BeanFactory;
import com.obbevel.aiwan.utils.Md5Utils;
import com.obbevel.aiwan.utils.NetworkUtils;
import com.obbevel.aiwan.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击评论后执行添加评论
 */
public class AddDecussActivity extends Activity implements View.OnClickListener {

	private EditText commentInput;
	private RatingBar ratingBar;
	private Button submitButton;
	private ImageView closeButton;
	private TextView gameNameView;
	private GameInfo gameInfo;

	/**
	 * The map is created on the first submit and cleared on later ones, so no field from an
	 * earlier attempt ends up in the next signature.
	 */
	private Map<String, String> params;
	private Context context;

	protected void initViews() {
		commentInput = (EditText) findViewById(R.id.input_comment);
		ratingBar = (RatingBar) findViewById(R.id.commentRatingBar);
		submitButton = (Button) findViewById(R.id.add_comment);
		submitButton.setOnClickListener(this);
		closeButton = (ImageView) findViewById(R.id.header_back);
		closeButton.setOnClickListener(this);

		gameNameView = (TextView) findViewById(R.id.header_title);
		// The launching intent must carry extras with a GameInfo under "gameinfo"; its name fills
		// the header and its id is sent with the comment.
		gameInfo = (GameInfo) getIntent().getExtras().get("gameinfo");
		gameNameView.setText(gameInfo.getName());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
			break;
		case R.id.add_comment: {
			if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

				if (params == null) {
					params = new HashMap<String, String>();
				} else {
					params.clear();
				}
				String content = commentInput.getText().toString().trim();
				// The text is trimmed first, so input made only of whitespace counts as empty and
				// nothing is sent.
				if (TextUtils.isEmpty(content)) {
					Toast.makeText(getApplicationContext(), "请输入评论内容！",
							Toast.LENGTH_LONG).show();
					return;
				}

				params.put("content", content);
				params.put("game_id", gameInfo.getId());
				// The rating is a float, so three and a half stars is sent as "3.5".
				params.put("score", String.valueOf(ratingBar.getRating()));
				params.put("sessionid", UserPrefs.getSessionId());
				params.put("user_id", UserPrefs.getUserId());
				params.put("uuid", AppUtils.getDeviceId(context));
				params.put("os", "android");
				params.put("osv", Build.VERSION.RELEASE);
				// The signature is computed after every other field is in the map and before
				// "sign" itself is added, so it never covers its own value.
				String sign = Md5Utils.signParams(params);
				params.put("sign", sign);

				BeanFactory.createBean(GameDetailEngine.class).submitGameComment(
						params);
				// The screen closes straight after the engine call, without looking at any result.
				finish();
			} else {

				Toast.makeText(getApplicationContext(),
						"当前网络不可用,请检查网络设置再重试",Toast.LENGTH_LONG).show();
			}

		}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		// This is stored before initViews so the device-id lookup in onClick has a Context.
		context = this;
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed here so the close animation runs instead of the default transition.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
