/*
 * Lists the preparation steps of the dish stored in Commons.map, one row per step with its image
 * and text. It shares the back behaviour of DishInfoActivity: the button and the back key both
 * finish with the right-slide animation.
 */
package org.vv.menu.oven;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.vv.business.Commons;
import org.vv.business.NetworkDetector;
import org.vv.coupons.async.ImageAndText;
import org.vv.coupons.async.ImageAndTextListAdapter;

public class StepActivity extends Activity {
	
	TextView tvTitle;
	Button btnBack;
	ListView lvStep;
	boolean networkState = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If no dish has been stored, the screen closes before anything reads the map.
		if(Commons.map == null) { finish(); return; }
		setContentView(R.layout.step);
		tvTitle = findViewById(R.id.tv_title);
		tvTitle.setText((String)Commons.map.get("title"));
		
		// The network is checked again here rather than passed along, so the flag reflects the
		// network when this screen opens.
		networkState = NetworkDetector.detect(this);
		
		btnBack = findViewById(R.id.btn_back);
		lvStep = findViewById(R.id.lv_step);
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StepActivity.this.finish();
				StepActivity.this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			}
		});
		
		// steps holds one map per step; its img and c values become each row's image and text, in
		// list order.
		List<Map<String, String>> list = (List<Map<String,String>>) Commons.map.get("steps");
		List<ImageAndText> listit = new ArrayList<ImageAndText>();
		for(Map<String, String> map : list) {
			listit.add(new ImageAndText(map.get("img"), map.get("c")));
		}
		
		lvStep.setAdapter(new ImageAndTextListAdapter(this, listit, lvStep, networkState, R.layout.step_list_item));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			StepActivity.this.finish();
			StepActivity.this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
