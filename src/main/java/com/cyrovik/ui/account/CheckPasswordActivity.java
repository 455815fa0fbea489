package com.cyrovik.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import unnamed.BaseActivity;
import unnamed.LockSettingsManager;
import unnamed.R;

/**
 * Asks for the program's password before a protected screen opens. The right password returns
 * RESULT_OK with the caller's "op:scr" (the screen to open); Back returns RESULT_CANCELED.
 */
public class CheckPasswordActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_password);
		EditText password = findViewById(R.id.check_password_edit);
		findViewById(R.id.check_password_ok).setOnClickListener(v -> check(password));
	}

	private void check(EditText field)
	{
		String password = field.getText().toString();
		if (password.isEmpty())
		{
			field.setError(getString(R.string.check_password_empty));
		}
		else if (!LockSettingsManager.getInstance().checkPassword(this, password))
		{
			field.setError(getString(R.string.check_password_wrong));
		}
		else
		{
			setResult(RESULT_OK, new Intent().putExtra("op:scr", getIntent().getStringExtra("op:scr")));
			finish();
		}
	}
}
