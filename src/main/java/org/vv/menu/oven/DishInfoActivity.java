/*
 * Shows one dish picked from the list: its title and its ingredient HTML, both read from the
 * shared Commons.map that the list screen fills before starting this screen. The HTML first gets
 * its three section headings recoloured and its list tags turned into line breaks, then
 * Html.fromHtml renders it. The step button opens StepActivity, which reads the same shared map.
 * The back button and the back key both finish with the right-slide animation.
 */
package org.vv.menu.oven;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.vv.business.Commons;

public class DishInfoActivity extends Activity {
	
	TextView tvTitle, tvMenu;
	Button btnBack, btnStep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no dish in the shared map the screen closes before inflating its layout, so none of
		// the reads below run.
		if(Commons.map == null) { finish(); return; }
		setContentView(R.layout.dish_info);
		tvTitle = findViewById(R.id.tv_title);
		tvTitle.setText((String)Commons.map.get("title"));
		
		tvMenu = findViewById(R.id.tv_menu);
		String str = (String)Commons.map.get("menu");
		// The three headings are matched as whole list items and swapped for coloured font tags;
		// this has to run before the generic li replacement below, which would otherwise rewrite
		// the tags these patterns look for.
		str = str.replaceAll("<li>配方：</li>", "<font color=\"#335413\">配方：</font><br/>");
		str = str.replaceAll("<li>主料：</li>", "<br/><font color=\"#ff6000\">主料：</font>");
		str = str.replaceAll("<li>配料：</li>", "<br/><font color=\"#0030ff\">配料：</font>");
		// Each "<li>" becomes "<br>" and each "</li>" becomes "</br>".
		str = str.replaceAll("<(/?)li>", "<$1br>");
		
		tvMenu.setText(Html.fromHtml(str));
		
		btnBack = findViewById(R.id.btn_back);
		btnStep = findViewById(R.id.btn_step);
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DishInfoActivity.this.finish();
				DishInfoActivity.this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			}
		});
		
		btnStep.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DishInfoActivity.this, StepActivity.class);
				DishInfoActivity.this.startActivity(intent);
				DishInfoActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			}
		});
		
		
	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DishInfoActivity.this.finish();
			DishInfoActivity.this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
