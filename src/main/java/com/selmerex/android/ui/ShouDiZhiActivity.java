/*
 * Walks the user down an area hierarchy in a grid, from the root's children through province, city
 * and district levels, all read from the local database through AreaDao. areaList and areaNames
 * hold the level currently shown and are rebuilt together before refreshAdapter installs a new
 * adapter. Picking a type 4 item returns the three chosen names to the caller and closes the
 * screen. Tapping the province or city label steps back up a level.
 */
package com.selmerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.service.db.AreaDao;
import com.selmerex.android.service.db.DBHelper;
import com.selmerex.android.ui.adapter.AreaAdapter;
import com.selmerex.android.ui.base.BaseActivity;
import com.ziniu.logistics.mobile.protocol.entity.Area;

import java.util.List;

public class ShouDiZhiActivity extends BaseActivity implements Handler.Callback {

	private final String tag = ShouDiZhiActivity.class.getSimpleName();

	private AppSession regionManager;

	private Handler handler32 = new Handler(this);

	RelativeLayout backLayout;
	GridView areaGrid;
	AreaDao areaDao;

	TextView provinceView, cityView, districtView;
	
	List<Area> areaList;
	String[] areaNames ;
	
	/**
	 * Parent id whose children form the top level of the grid.
	 */
	long rootId = 1;
	/**
	 * Id of the chosen province, kept so tapping the city label can reload that province's
	 * children.
	 */
	long provinceId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_shou_di_zhi);

		bindViews();

		regionManager = AppSession.getInstance(this);
		
		areaDao = new AreaDao(DBHelper.getInstance(this));
		// The size is used directly, so the query must return a list, even if empty.
		areaList = areaDao.queryByParentId(rootId);
		areaNames = new String[areaList.size()];
		for (int i = 0; i < areaList.size(); i++){
			areaNames[i] = areaList.get(i).getDisplay();
		}
		
		refreshAdapter();
		
		areaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The tapped item's type decides which label it fills, and its id becomes the
				// parent for the next query; items of any other type do nothing.
				if (areaList.get(position).getType() == 2) {
					provinceView.setText(areaList.get(position).getName());
					provinceId = areaList.get(position).getId();
					areaList = areaDao.queryByParentId(areaList.get(position).getId());
					areaNames = new String[areaList.size()];
					for (int i = 0; i < areaList.size(); i++) {
						areaNames[i] = areaList.get(i).getDisplay();
					}
					refreshAdapter();
					
				} else if(areaList.get(position).getType() == 3){
					cityView.setText(areaList.get(position).getName());
					areaList = areaDao.queryByParentId(areaList.get(position).getId());
					areaNames = new String[areaList.size()];
					for (int i = 0; i < areaList.size(); i++) {
						areaNames[i] = areaList.get(i).getDisplay();
					}
					refreshAdapter();
				} else if (areaList.get(position).getType() == 4) {
					districtView.setText(areaList.get(position).getName());
					areaList = areaDao.queryByParentId(areaList.get(position).getId());
					areaNames = new String[areaList.size()];
					for (int i = 0; i < areaList.size(); i++) {
						areaNames[i] = areaList.get(i).getDisplay();
					}
					refreshAdapter();
					
					// The result is read back from the three labels and sent under the keys
					// "sheng", "shi" and "qu".
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("sheng", provinceView.getText().toString());
					bundle.putString("shi", cityView.getText().toString());
					bundle.putString("qu", districtView.getText().toString());
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
			
		});
		
		provinceView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Acts only when a province is shown; it reloads the top level and clears the
				// province and city labels, while the district label keeps its text.
				if (!provinceView.getText().toString().equals("")) {
					areaList = areaDao.queryByParentId(rootId);
					areaNames = new String[areaList.size()];
					for (int i = 0; i < areaList.size(); i++){
						areaNames[i] = areaList.get(i).getDisplay();
					}
					provinceView.setText("");
					cityView.setText("");
					refreshAdapter();	
				}
			}
			
		});
		
		cityView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!cityView.getText().toString().equals("")) {
					// Reloads the chosen province's children, using the id saved when the province
					// was tapped.
					areaList = areaDao.queryByParentId(provinceId);
					areaNames = new String[areaList.size()];
					for (int i = 0; i < areaList.size(); i++){
						areaNames[i] = areaList.get(i).getDisplay();
					}
					cityView.setText("");
					refreshAdapter();
				}
			}
		});
		
		backLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The back button returns RESULT_OK with an empty intent, so the caller gets OK
				// but none of the three keys.
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			
		});
	}
	
	/**
	 * A new adapter is built from areaNames on every level change, so areaNames must be rebuilt
	 * first.
	 */
	private void refreshAdapter() {
		AreaAdapter areaAdapter = new AreaAdapter(
				ShouDiZhiActivity.this, areaNames);
		areaGrid.setAdapter(areaAdapter);
	}
	
	private void bindViews() {
		backLayout = (RelativeLayout) findViewById(AppResources.IdRes.back_layout);
		areaGrid = (GridView) findViewById(AppResources.IdRes.area_grid);
		provinceView = (TextView) findViewById(AppResources.IdRes.province_text);
		cityView = (TextView) findViewById(AppResources.IdRes.city_text);
		districtView = (TextView) findViewById(AppResources.IdRes.district_text);
	}

	/**
	 * Returning false leaves every message on handler32 to the handler's default handling.
	 */
	@Override
	public boolean handleMessage(Message message) {
		return false;
	}
}
