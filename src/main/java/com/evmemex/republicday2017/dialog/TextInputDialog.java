/*
 * Builds a dialog that collects a text sticker's text and font and shows its colour on the colour
 * button, then reports to the TextListener. The colour button calls openColorPicker with the typed
 * text and the selected font, and any other click calls addTextSticker. Both paths dismiss the
 * dialog. The colour cannot be edited here, so a different colour can only come in through the
 * five-argument constructor.
 */
package com.evmemex.republicday2017.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.evmemex.republicday2017.R;
import com.evmemex.republicday2017.activities.ImageEditingActivity.TextListener;

import java.util.Arrays;

/**
 * Asks for a text sticker's text, colour and font. The colour button hands the text and font to
 * the colour picker and closes; OK adds the sticker and closes.
 */
public class TextInputDialog extends Dialog implements View.OnClickListener {
	private final TextListener listener;
	private final int color;
	private final String text;
	private final String font;
	private EditText textInput;
	private Spinner fontChoice;

	public TextInputDialog(Context context, String text, TextListener listener) {
		// Starts with the colour 0xff4488cc and no font, so the spinner falls back to its first
		// entry.
		this(context, listener, 0xff4488cc, text, null);
	}

	public TextInputDialog(Context context, TextListener listener, int color, String text, String font) {
		super(context);
		this.listener = listener;
		this.color = color;
		this.text = text;
		this.font = font;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_text_input);
		textInput = (EditText) findViewById(R.id.et_text);
		textInput.setText(text);
		fontChoice = (Spinner) findViewById(R.id.sp_font);
		// indexOf gives -1 for a null font or a name missing from the fonts array, and Math.max
		// turns that into position 0.
		int fontIndex = Arrays.asList(getContext().getResources().getStringArray(R.array.fonts)).indexOf(font);
		fontChoice.setSelection(Math.max(fontIndex, 0));
		Button colorButton = (Button) findViewById(R.id.btn_color);
		// The button's background is the only place the dialog shows the colour.
		colorButton.setBackgroundColor(color);
		colorButton.setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both values are read once for either button, so the picker hand-off and the new sticker
		// get the same text and spinner choice.
		String typedText = textInput.getText().toString();
		String chosenFont = (String) fontChoice.getSelectedItem();
		// Only the colour button is singled out; the OK button takes the else branch.
		if (v.getId() == R.id.btn_color) {
			listener.openColorPicker(typedText, chosenFont);
		} else {
			listener.addTextSticker(typedText, color, chosenFont, chosenFont);
		}
		dismiss();
	}
}
