package com.garvazo.ipcam.gui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

// The launcher screen: logs in as the local admin, a cloud account or on a camera's hotspot
public class WebCam extends AppCompatActivity
{
	static String savedUsername;
	static String savedPassword;
	final String tag = "WebCam";
	SharedPreferences prefs;
	EditText usernameInput;
	EditText passwordInput;
	CheckBox rememberCheck;
	ImageView visibilityIcon;
	boolean passwordVisible;

	// A cloud account (not the local admin) is logged in
	public static boolean isCloudEnabled()
	{
		return savedUsername != null && !savedUsername.equals("admin");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_cam);
		prefs = getSharedPreferences(WebCam.class.getName(), MODE_PRIVATE);
		usernameInput = (EditText)findViewById(R.id.web_cam_username);
		passwordInput = (EditText)findViewById(R.id.web_cam_password);
		rememberCheck = (CheckBox)findViewById(R.id.web_cam_remember);
		visibilityIcon = (ImageView)findViewById(R.id.web_cam_password_visible);
		visibilityIcon.setOnClickListener(new WebCamPasswordToggleListener(this));
		findViewById(R.id.web_cam_register).setOnClickListener(new WebCamRegisterListener(this));
		findViewById(R.id.web_cam_forget_password).setOnClickListener(new WebCamForgetPasswordListener(this));
		findViewById(R.id.web_cam_login).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view)
			{
				new WebCamLoginTask(WebCam.this).execute();
			}
		});
		if (prefs.getBoolean("REMEMBER", false))
		{
			usernameInput.setText(prefs.getString("USERNAME", ""));
			passwordInput.setText(prefs.getString("USER_PASSWORD", ""));
			rememberCheck.setChecked(true);
		}
	}

	void saveCredentials(String username, String password, boolean remember)
	{
		SharedPreferences.Editor editor = prefs.edit().putBoolean("REMEMBER", remember);
		if (remember)
			editor.putString("USERNAME", username).putString("USER_PASSWORD", password);
		else
			editor.remove("USERNAME").remove("USER_PASSWORD");
		editor.apply();
	}

	// Puts a launcher shortcut of this app on the home screen (once: CREATE_SHUT_CUT)
	void createShortcut(Context context, String packageName)
	{
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(packageName, WebCam.class.getName());
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra("duplicate", false);
		context.sendBroadcast(shortcut);
		prefs.edit().putBoolean("CREATE_SHUT_CUT", true).apply();
	}

	void openRegister()
	{
		startActivity(new Intent(this, RegisterWebViewActivity.class));
	}

	void openResetPassword()
	{
		startActivity(new Intent(this, ResetPwdWebViewActivity.class));
	}
}
