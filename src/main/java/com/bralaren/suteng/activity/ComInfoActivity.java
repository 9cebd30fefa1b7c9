/*
 * Displays the company info layout, sets the title bar text, and finishes the activity when the
 * title back button is pressed.
 */
package com.bralaren.suteng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.suteng.R;

public class ComInfoActivity extends Activity{
	
	ImageButton title_back;
	TextView title_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_info);
		// findViews must run after setContentView, because findViewById only searches the layout
		// that was just set.
		findViews();
		
	}
	
	private void findViews(){
		title_name = (TextView)findViewById(R.id.title_name);
		title_name.setText("公司简介");
		
		title_back = (ImageButton)findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	

}
