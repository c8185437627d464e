/*
 * Shows a paged list of dishes from XmlService, with arrow buttons to move between pages and a tap
 * that stores the chosen dish in Commons.map before opening DishInfoActivity. The first page loads
 * on the main thread during onCreate. Later pages load on a new thread, which replaces the list
 * field and then posts a message; the handler rebuilds the adapter and closes the progress dialog
 * on the main thread. The back key asks for confirmation before finishing and ending the process.
 */
package org.vv.menu.oven;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.vv.business.Commons;
import org.vv.business.DialogUtils;
import org.vv.business.NetworkDetector;
import org.vv.business.XmlService;
import org.vv.coupons.async.ImageAndText;
import org.vv.coupons.async.ImageAndTextListAdapter;

/**
 * Lists the dishes one page at a time. pageNO runs from 1 to pageCount (8).
 */
public class MainActivity extends Activity {
	
	ListView lvCatelog;
	List<Map<String,Object>> list;
	ProgressDialog progressDialog;
	Button leftbtn, rightbtn;
	Handler handler;
	/**
	 * The button visibility below tracks pageNO; only the click handlers change it, while the
	 * loader threads only read it.
	 */
	int pageNO = 1, pageCount = 8;
	boolean networkState = false;
	
	/**
	 * On confirm, the activity finishes and then the whole process is killed, so any other
	 * activities in it end too; cancel only closes the dialog.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("确定要退出吗?");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						MainActivity.this.finish();
						android.os.Process
								.killProcess(android.os.Process
										.myPid());
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		leftbtn = findViewById(R.id.btn_left);
		leftbtn.setVisibility(View.GONE);
		rightbtn = findViewById(R.id.btn_right);
		
		// The network state is checked once here, and the same flag goes to every adapter built
		// later, including after paging.
		networkState = NetworkDetector.detect(this);
		if(!networkState) {
			DialogUtils.showConfirmWebDialog(this, "提示", "需要开启网络才能正常显示图片，是否现在设置网络？");
		}
		
		lvCatelog = findViewById(R.id.lv_catelog);
		list = XmlService.getInstance().getListByPage(pageNO);
		
        List<ImageAndText> listit = new ArrayList<ImageAndText>();
		for(Map<String,Object> map : list) {
			listit.add(new ImageAndText((String)map.get("sImg"), (String)map.get("title")));
		}

		lvCatelog.setAdapter(new ImageAndTextListAdapter(this, listit, lvCatelog, networkState, R.layout.catelog_list_item));
		
		lvCatelog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The map comes from whatever page list currently holds; it is passed through the
				// static field, which DishInfoActivity and StepActivity read.
				Commons.map = list.get(position);
				
				Intent intent = new Intent(MainActivity.this, DishInfoActivity.class);
				MainActivity.this.startActivity(intent);
				MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			}
		});
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setTitle("加载数据");
		progressDialog.setMessage("正在努力加载数据...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		leftbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pageNO--;
				// Going from page 2 to 1 hides the left arrow; any move left shows the right arrow
				// again.
				if(pageNO==1) leftbtn.setVisibility(View.GONE);
				rightbtn.setVisibility(View.VISIBLE);
				
				// The dialog is not cancelable, so it covers the screen until the handler
				// dismisses it after the load.
				progressDialog.show();
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						list = XmlService.getInstance().getListByPage(pageNO);
						
						handler.sendEmptyMessage(0x1001);
					}
				}).start();
			}
		});
		
		rightbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pageNO++;
				// Example: from page 7 a click makes pageNO 8, and 8 >= pageCount hides the right
				// arrow, so the user cannot go past the last page.
				if(pageNO>=pageCount) rightbtn.setVisibility(View.GONE);
				leftbtn.setVisibility(View.VISIBLE);
				
				progressDialog.show();
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						list = XmlService.getInstance().getListByPage(pageNO);
						
						handler.sendEmptyMessage(0x1002);
					}
				}).start();
			}
		});
		
		// The handler is assigned after the listeners, but clicks are only delivered after
		// onCreate returns, so it exists before any loader posts to it; because it is built on the
		// main thread, handleMessage runs there and can update the views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Both codes do the same work: wrap each map's sImg and title in an ImageAndText
				// and install a fresh adapter over the page just loaded.
				switch(msg.what) {
				case 0x1001:
					List<ImageAndText> listit = new ArrayList<ImageAndText>();
					for(Map<String,Object> map : list) {
						listit.add(new ImageAndText((String)map.get("sImg"), (String)map.get("title")));
					}

					lvCatelog.setAdapter(new ImageAndTextListAdapter(MainActivity.this, listit, lvCatelog, networkState, R.layout.catelog_list_item));
					progressDialog.dismiss();
					break;
					
				case 0x1002:
					List<ImageAndText> listit2 = new ArrayList<ImageAndText>();
					for(Map<String,Object> map : list) {
						listit2.add(new ImageAndText((String)map.get("sImg"), (String)map.get("title")));
					}

					lvCatelog.setAdapter(new ImageAndTextListAdapter(MainActivity.this, listit2, lvCatelog, networkState, R.layout.catelog_list_item));
					progressDialog.dismiss();
					break;
					
				default: break;
				}
			}
		};
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			dialog();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
