/*
 * Builds a fixed list of 19 Page entries, each a name and a label, shows them through
 * Adapter_Page, and starts an activity chosen by row position when an entry is tapped. The click
 * listener maps positions 0 to 18 to classes by itself, so the name stored in a Page does not
 * decide the target. For example, row 2 holds "Activity_Login" but opens
 * Activity_Station_Charge_Strategy. Message_Insert is separate from the list: it builds an unread
 * PushMessage for the saved account and writes it through SQL_Dao.
 */
package com.priveno.jv.app.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Page;
import com.priveno.jv.app.data.bean.Page;
import com.priveno.jv.app.data.bean.PushMessage;
import com.priveno.jv.app.data.dbhelper.SQL_Dao;
import com.priveno.jv.app.data.dbhelper.SQL_OpenHelper;
import com.priveno.jv.app.frame.pay.uppay.JARActivityUppay;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.ui.charge.Activity_Charge_Order_Detail_End;
import com.priveno.jv.app.ui.charge.Activity_Charge_Order_Detail_Start;
import com.priveno.jv.app.ui.charge.Activity_Charge_Order_Ing;
import com.priveno.jv.app.ui.charge.Activity_Charge_Select;
import com.priveno.jv.app.ui.charge.Activity_QRcode_Scan;
import com.priveno.jv.app.ui.charge.Activity_Station_Charge_Detail;
import com.priveno.jv.app.ui.charge.Activity_Station_Charge_Strategy;
import com.priveno.jv.app.ui.charge.Activity_Station_Time_Electricity_Price_List;
import com.priveno.jv.app.ui.charge.Activity_Unlock_Input;
import com.priveno.jv.app.ui.charge.Activity_Unlock_Scan;
import com.priveno.jv.app.ui.main_sliding.Activity_Test1;
import com.priveno.jv.app.ui.order.Activity_Order_Book;
import com.priveno.jv.app.ui.set.Activity_Set;

import java.util.ArrayList;

public class Activity_Page extends Activity {
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_list);

		listView=(ListView)findViewById(R.id.listview);

		// The order of these adds must match the position branches in the click listener.
		// Inserting or removing an entry shifts the target of every row after it.
		ArrayList<Page> pageArrayList=new ArrayList<Page>();
		pageArrayList.add(new Page("Activity_Station_Time_Electricity_Price_List","时段电价"));
		pageArrayList.add(new Page("Activity_Station_Charge_Strategy","充电订单-充电策略"));
		pageArrayList.add(new Page("Activity_Login","电桩详情"));
		pageArrayList.add(new Page("Activity_Address_List","充电进行中"));
		pageArrayList.add(new Page("Activity_Set_Ip","主页面"));
		pageArrayList.add(new Page("Fragment_3_My","充电订单-完成"));
		pageArrayList.add(new Page("Activity_Car_Bind","充电订单-已下单"));
		pageArrayList.add(new Page("Activity_Car_List","电站搜索"));
		pageArrayList.add(new Page("Activity_Road_Plane","筛选"));
		pageArrayList.add(new Page("Activity_Order_Book","预约订单"));
		pageArrayList.add(new Page("Activity_Evaluate","新-测试"));
		pageArrayList.add(new Page("Activity_Pay","支付"));
		pageArrayList.add(new Page("Activity_Set","设置"));
		pageArrayList.add(new Page("JARActivityUppay","支付"));
		pageArrayList.add(new Page("Activity_QRcode_Scan","充电订单-扫描"));
		pageArrayList.add(new Page("Activity_Unlock_Scan","充电订单-扫码解锁"));
		pageArrayList.add(new Page("Activity_Unlock_Input","充电订单-手动输入解锁"));
		pageArrayList.add(new Page("Activity_Station_Charge_Strategy","充电订单-充电策略"));
		pageArrayList.add(new Page("JARActivityUppay","充电订单-充电进行中"));

		Adapter_Page adapter_page=new Adapter_Page(this,pageArrayList);
		listView.setAdapter(adapter_page);
		//跳转
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// i is the tapped row's position. Because the branches are tested in order, each
				// row opens exactly one screen, and any position without a branch does nothing.
				if(i==0){
					IntentHelper.startActivity(Activity_Page.this, Activity_Station_Time_Electricity_Price_List.class);
				}else if(i==1){
					IntentHelper.startActivity(Activity_Page.this, Activity_Station_Charge_Detail.class);
				}else if(i==2){
					IntentHelper.startActivity(Activity_Page.this, Activity_Station_Charge_Strategy.class);
				}else if(i==3){
					IntentHelper.startActivity(Activity_Page.this, Activity_Charge_Order_Ing.class);
				}else if(i==4){
					IntentHelper.startActivity(Activity_Page.this, Activity_PageIndex.class);
				}else if(i==5){
					IntentHelper.startActivity(Activity_Page.this, Activity_Charge_Order_Detail_End.class);
				}else if(i==6){
					IntentHelper.startActivity(Activity_Page.this, Activity_Charge_Order_Detail_Start.class);
				}else if(i==7){
					IntentHelper.startActivity(Activity_Page.this, Activity_Search_Address_List.class);
				}else if(i==8){
					IntentHelper.startActivity(Activity_Page.this, Activity_Charge_Select.class);
				}else if(i==9){
					IntentHelper.startActivity(Activity_Page.this, Activity_Order_Book.class);
				}else if(i==10){
					IntentHelper.startActivity(Activity_Page.this, Activity_Test1.class);
				}else if(i==11){
					IntentHelper.startActivity(Activity_Page.this, Activity_Pay.class);
				}else if(i==12){
					IntentHelper.startActivity(Activity_Page.this, Activity_Set.class);
				}else if(i==13){
					IntentHelper.startActivity(Activity_Page.this, JARActivityUppay.class);
				}else if(i==14){
					IntentHelper.startActivity(Activity_Page.this, Activity_QRcode_Scan.class);
				}else if(i==15){
					IntentHelper.startActivity(Activity_Page.this, Activity_Unlock_Scan.class);
				}else if(i==16){
					IntentHelper.startActivity(Activity_Page.this, Activity_Unlock_Input.class);
				}else if(i==17){
					IntentHelper.startActivity(Activity_Page.this, Activity_Station_Charge_Strategy.class);
				}else if(i==18){
					// Row 18 opens the same class as row 3 but also passes an orderNo extra, so
					// that screen starts with a fixed order number.
					Intent goIntent = new Intent(Activity_Page.this, Activity_Charge_Order_Ing.class);
					goIntent.putExtra("orderNo","MABXPEA56202211181343235638");
					startActivity(goIntent);
				}
			}
		});
	}


	/***
	 * 插入推送消息到数据库
	 */
	public void Message_Insert(Context context,String msgTitle,String content,String pushTime,Integer msgType){
		// A null context returns before anything is built or written, so no row is stored.
		if(context==null)
			return;
		PushMessage pushMessage=new PushMessage();
		pushMessage.msgTitle=msgTitle;//推送消息标题
		pushMessage.msgContent=content;//推送消息内容
		pushMessage.pushTime=pushTime;//推送消息时间
		pushMessage.msgType=msgType;//推送消息类型
		// Tags the message with the account saved in preferences, which ties it to the user signed
		// in at insert time.
		pushMessage.phone= SharedPreferenceHelper.getAccount(context);//推送消息对应用户
		pushMessage.isRead=0;//是否已读,0未读
		// Each inserted message gets a fresh id from SystemUtil.createMobileId.
		pushMessage.readId= SystemUtil.createMobileId();//阅读编号
		//插入数据
		SQL_OpenHelper dbHelper = new SQL_OpenHelper(context, null, null, 0);
		SQLiteDatabase dbWriter = dbHelper.getWritableDatabase();
		SQL_Dao sqlDao = new SQL_Dao();
		sqlDao.insert(dbWriter, pushMessage);
		SystemUtil.out("[消息推送] JSON-插入数据完成1");
	}
}
