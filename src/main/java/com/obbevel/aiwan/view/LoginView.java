/*
 * Builds a two-page sign-in screen in a ViewPager, with login at index 0 and registration at index
 * 1. setpage_login and setpage_regiser move the pager, recolour the two tabs and set isRegister,
 * and that flag then steers everything after. A click on either submit button checks the network,
 * then getLogin reads and validates the active page's fields, and startLogin signs a parameter map
 * and hands it to UserEngine along with the LoginHandler. The three third-party icons start a
 * ShareSDK authorisation instead. An int "page" in the bundle picks the opening page, both on
 * first init and whenever a cached instance receives a new bundle.
 */
package com.obbevel.aiwan.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.engine.UserEngine;
import com.obbevel.aiwan.utils.AppUtils;
import com.obbevel.aiwan.utils.BeanFactory;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.utils.Md5Utils;
import com.obbevel.aiwan.utils.NetworkUtils;
import com.obbevel.aiwan.utils.UserPrefs;
import com.obbevel.aiwan.view.manager.ViewNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录界面
 * 
 */
public class LoginView extends BaseView {

	private ViewPager pager;// 切换登录/注册界面
	/**
	 * The two inflated pages, with login at index 0 and registration at index 1. The
	 * setCurrentItem calls and the bundle's "page" value depend on this order.
	 */
	List<View> pagers;
	private TextView txt_backpwd;// 忘记密码按钮
	private TextView txt_login;// 登录页面标签
	private TextView txt_register;// 注册页面标签
	private View view_login;// 登录标签下面的横线
	private View view_register;// 注册标签下面的横线
	private ImageView img_sina;
	private ImageView img_qq;
	private ImageView img_renren;

	private EditText edit_login_Username;
	private EditText edit_login_Password;
	Button btn_Login;

	private EditText edit_Regiser_Username;
	private EditText edit_Regiser_Password;
	private View ll_check;
	private TextView tv_protocol;
	private ImageView iv_check;
	private Button btn_Regiser;

	Handler handler;
	UserEngine engine;
	/**
	 * Decides which pair of fields getLogin reads and which endpoint startLogin posts to. Only
	 * setpage_login and setpage_regiser change it here, alongside the tab colours. No initializer:
	 * it would run after init() and undo setpage_regiser.
	 */
	private boolean isRegister;
	/**
	 * Agreement checkbox state. It starts true, so registration is allowed until the user taps
	 * ll_check to clear it.
	 */
	private boolean is_check = true;
	/**
	 * Written by getLogin and read by startLogin. Both values are trimmed text from whichever page
	 * isRegister selects.
	 */
	String str_username;
	String str_password;

	public LoginView(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public int getId() {
		return 5;
	}

	@Override
	protected void init() {
		// The handler is created before anything else, so it already exists for any request this
		// view sends.
		initHandler();
		showView = (ViewGroup) View.inflate(context, R.layout.view_info, null);
		pager = (ViewPager) findViewById(R.id.id_vs);
		pagers = new ArrayList<View>();
		view_login = findViewById(R.id.v_bottom_me);
		view_register = findViewById(R.id.v_bottom_info);
		txt_register = (TextView) findViewById(R.id.txt_tip_register);
		txt_login = (TextView) findViewById(R.id.txt_tip_login);
		engine = BeanFactory.createBean(UserEngine.class);
		// Must run before showBundlePage, which needs the pager's adapter and the tab views
		// assigned above.
		initViewPager();
		showBundlePage();
	}

	/** A cached view gets each later visit's bundle here, so that visit's page is shown too. */
	@Override
	public void setBundle(Bundle bundle) {
		super.setBundle(bundle);
		showBundlePage();
	}

	private void showBundlePage() {
		// A null bundle changes nothing, so the pager keeps its default item and isRegister stays
		// false. Bundle.getInt returns 0 for a missing key, which leads to the login page. For
		// example, page=1 selects registration, while page=2 first calls setCurrentItem(2) and
		// then setpage_login moves the pager back to 0.
		if (bundle != null) {
			pager.setCurrentItem(bundle.getInt("page"));
			if (bundle.getInt("page") == 1) {
				setpage_regiser();
			} else {
				setpage_login();
			}
		}
	}

	private void initViewPager() {
		View view = View.inflate(context, R.layout.layout_login, null);
		edit_login_Username = (EditText) view.findViewById(R.id.edit_username);
		// Prefills the username stored in UserPrefs, so a returning user only has to type the
		// password.
		edit_login_Username.setText(UserPrefs.getUserName());
		edit_login_Password = (EditText) view.findViewById(R.id.edit_password);
		btn_Login = (Button) view.findViewById(R.id.btn_login);
		txt_backpwd = (TextView) view.findViewById(R.id.txt_backpwd);
		img_sina = (ImageView) view.findViewById(R.id.img_sina_login);
		img_qq = (ImageView) view.findViewById(R.id.img_qq_login);
		img_renren = (ImageView) view.findViewById(R.id.img_renren_login);
		pagers.add(view);

		View view1 = View.inflate(context, R.layout.layout_regiser, null);
		edit_Regiser_Username = (EditText) view1
				.findViewById(R.id.edit_regiser_username);
		edit_Regiser_Password = (EditText) view1
				.findViewById(R.id.edit_regiser_password);
		ll_check = view1.findViewById(R.id.ll_check);
		tv_protocol = (TextView) view1.findViewById(R.id.tv_protocol);
		iv_check = (ImageView) view1.findViewById(R.id.iv_check);
		btn_Regiser = (Button) view1.findViewById(R.id.btn_regiser);
		pagers.add(view1);
		// The adapter is set only after both pages are in pagers.
		pager.setAdapter(new LoginPagerAdapter(this));
	}

	@Override
	protected void setListener() {
		ll_check.setOnClickListener(this);
		txt_backpwd.setOnClickListener(this);
		tv_protocol.setOnClickListener(this);
		btn_Login.setOnClickListener(this);
		btn_Regiser.setOnClickListener(this);
		img_sina.setOnClickListener(this);
		img_qq.setOnClickListener(this);
		img_renren.setOnClickListener(this);
		txt_login.setOnClickListener(this);
		txt_register.setOnClickListener(this);
		pager.setOnPageChangeListener(new LoginPageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both buttons take the same path. getLogin chooses fields and endpoint from isRegister,
		// not from which button was pressed.
		case R.id.btn_login:
		case R.id.btn_regiser:
			if (NetworkUtils.isNetworkAvailable(context)) {
				getLogin();
			} else {
				DialogHelper.showNetworkErrorDialog(context);
			}
			break;
		case R.id.txt_tip_login:
			setpage_login();
			break;
		case R.id.txt_tip_register:
			setpage_regiser();
			break;
		case R.id.img_sina_login:
			// The progress dialog opens before authorize() starts the third-party flow.
			DialogHelper.showProgress(context);
			getOauthLogin(SinaWeibo.NAME);
			break;
		case R.id.img_qq_login:
			DialogHelper.showProgress(context);
			getOauthLogin(TencentWeibo.NAME);
			break;
		case R.id.img_renren_login:
			DialogHelper.showProgress(context);
			getOauthLogin(Renren.NAME);
			break;
		case R.id.ll_check:
			// Toggles the agreement flag. icon_check is shown when unchecked and icon_onrly_check
			// when checked, and getLogin blocks registration while the flag is false.
			if (is_check) {
				is_check = false;
				iv_check.setImageResource(R.drawable.icon_check);
			} else {
				is_check = true;
				iv_check.setImageResource(R.drawable.icon_onrly_check);
			}
			break;
		case R.id.tv_protocol:
			// Both links open WebProtocolView. The isProtocol flag is the only difference, true
			// for the agreement and false for the forgot-password link.
			Bundle bundle = new Bundle();
			bundle.putBoolean("isProtocol", true);
			ViewNavigator.getInstance().navigateTo(
					WebProtocolView.class, bundle);
			break;
		case R.id.txt_backpwd:
			Bundle bundle1 = new Bundle();
			bundle1.putBoolean("isProtocol", false);
			ViewNavigator.getInstance().navigateTo(
					WebProtocolView.class, bundle1);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @Description: 切换成登陆页面
	 */
	final void setpage_login() {
		// The page index and isRegister are always changed together, so getLogin never reads the
		// fields of a page that isn't showing. The active tab gets theme_yellow, and the other
		// gets theme_bg for its underline and theme_tip for its text.
		pager.setCurrentItem(0);
		isRegister = false;
		view_login.setBackgroundColor(context.getResources().getColor(
				R.color.theme_yellow));
		txt_login.setTextColor(context.getResources().getColor(
				R.color.theme_yellow));
		view_register.setBackgroundColor(context.getResources().getColor(
				R.color.theme_bg));
		txt_register.setTextColor(context.getResources().getColor(
				R.color.theme_tip));
	}

	/**
	 * 
	 * @Description: 切换成注册页面
	 */
	final void setpage_regiser() {
		// Mirror of setpage_login, with index 1, isRegister true and the colours swapped.
		pager.setCurrentItem(1);
		isRegister = true;
		view_register.setBackgroundColor(context.getResources().getColor(
				R.color.theme_yellow));
		txt_register.setTextColor(context.getResources().getColor(
				R.color.theme_yellow));
		view_login.setBackgroundColor(context.getResources().getColor(
				R.color.theme_bg));
		txt_login.setTextColor(context.getResources().getColor(
				R.color.theme_tip));
	}

	/**
	 * 
	 * @Titile: getLogin
	 * @Description: 判断参数是否合法并登录
	 */
	private void getLogin() {
		// The agreement check applies only to registration. It returns before any field is read,
		// so a toast is the only effect.
		if (isRegister) {
			if (!is_check) {
				Toast.makeText(context, "请先认真阅读并同意爱玩使用协议", Toast.LENGTH_LONG)
						.show();
				return;
			}
			str_username = edit_Regiser_Username.getText().toString().trim();
			str_password = edit_Regiser_Password.getText().toString().trim();
		} else {
			str_username = edit_login_Username.getText().toString().trim();
			str_password = edit_login_Password.getText().toString().trim();
		}

		// Fields are checked in order, username first, and only the first empty one is flagged.
		// Text that is all spaces counts as empty after trim, so "  " raises the username error
		// and nothing is sent.
		if (TextUtils.isEmpty(str_username)) {
			Spanned error = Html
					.fromHtml("<font color='red'>请输入帐号！</font>");
			if (isRegister) {
				edit_Regiser_Username.setError(error);
			} else {
				edit_login_Username.setError(error);
			}
		} else if (TextUtils.isEmpty(str_password)) {
			Spanned error = Html
					.fromHtml("<font color='red'>请输入密码！</font>");
			if (isRegister) {
				edit_Regiser_Password.setError(error);
			} else {
				edit_login_Password.setError(error);
			}
		} else {
			startLogin();
		}

	}

	/**
	 * 
	 * @Description: 登录
	 */
	private void startLogin() {
		// Disables the login button during the request. Nothing in this method enables it again.
		btn_Login.setEnabled(false);
		DialogHelper.showProgress(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", str_username);
		params.put("password", str_password);
		// sign is put last, so signParams covers exactly username, password, time and uuid and
		// never its own value.
		params.put("time", AppUtils.getCurrentTime());
		params.put("uuid", AppUtils.getDeviceId(context));
		params.put("sign", Md5Utils.signParams(params));
		// isRegister picks the endpoint. Both requests report back to the same handler.
		if (isRegister) {
			engine.login(handler, params, "https://cas.example/gameboxreg");
		} else {
			engine.login(handler, params, "https://cas.example/gameboxlogin/check");
		}
	}

	private void initHandler() {
		handler = new LoginHandler(this);
	}

	/**
	 * 第三方登录
	 * 
	 * @param platformName
	 */
	private void getOauthLogin(String platformName) {
		// The listener is attached before authorize() so that it is in place before the
		// authorisation flow starts.
		Platform plat = ShareSDK.getPlatform(context, platformName);
		plat.setPlatformActionListener(new ThirdLoginListener(this,
				platformName));
		plat.authorize();// 授权
	}

}
