package unnamed;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * A plain antitheft screen: a text, up to two fields and a row of buttons, each made by bind.
 */
public abstract class AntitheftFormFragment extends Fragment
{
	public TextView info;
	public EditText input;
	public EditText secondInput;
	public LinearLayout form;

	/** Fills the text, shows the fields it needs and adds its buttons. */
	public abstract void bind();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.antitheft_form, container, false);
		info = view.findViewById(R.id.info_text);
		input = view.findViewById(R.id.input);
		secondInput = view.findViewById(R.id.second_input);
		form = view.findViewById(R.id.form);
		bind();
		return view;
	}

	/** Rebuilds the screen after a change. */
	public void refresh()
	{
		if (form == null)
			return;
		form.removeViews(3, form.getChildCount() - 3);
		bind();
	}

	public final void showField(EditText field, int hint, String value, boolean password)
	{
		field.setVisibility(View.VISIBLE);
		field.setHint(hint);
		if (value != null)
			field.setText(value);
		field.setInputType(password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
	}

	public final Button addButton(int text, View.OnClickListener listener)
	{
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		form.addView(button);
		return button;
	}

	public final String text(EditText field)
	{
		return field.getText().toString().trim();
	}

	public final void toast(int text)
	{
		Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
	}
}
