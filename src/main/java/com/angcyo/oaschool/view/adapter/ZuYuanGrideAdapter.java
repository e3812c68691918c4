/*
 * Grid adapter that lists ZuYuan members, each cell a name with a checkbox mirroring the member's
 * checked flag. A tap on a cell with a non-empty name flips that flag and the box, then calls
 * reFlashGridView on the context, which therefore must be a ChooseReceiverActivity.
 */
package com.angcyo.oaschool.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.angcyo.oaschool.ChooseReceiverActivity;
import com.angcyo.oaschool.R;
import com.angcyo.oaschool.mode.bean.ZuYuan;

import java.util.List;

public class ZuYuanGrideAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	List<ZuYuan> zuYuans;
	Context mContext;

	public ZuYuanGrideAdapter(Context c, List<ZuYuan> list) {
		mInflater = LayoutInflater.from(c);
		zuYuans = list;
		mContext=c;
	}
	@Override
	public int getCount() {
		return zuYuans.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ViewHolder vh;
			// Recycled cells carry their ViewHolder as tag, so findViewById runs only when a cell
			// is first inflated.
			if (view == null) {
				vh = new ViewHolder();
				view = mInflater.inflate(R.layout.choosechild, null);
				vh.name = (TextView) view.findViewById(R.id.item_text);
				vh.check=(CheckBox)view.findViewById(R.id.check);
				view.setTag(vh);
			} else {
				vh = (ViewHolder) view.getTag();
			}
			vh.name.setText(zuYuans.get(pos).getName());
			vh.check.setChecked(zuYuans.get(pos).isChecked());
			// The listener captures the box's state as just set from the model, and that state
			// decides the direction of the next toggle.
			view.setOnClickListener(new MyOnclicklistener(pos, vh ,vh.check.isChecked()));
		return view;
	}

	public class ViewHolder {
		TextView name;
		RelativeLayout RelativeLayout_Item;
		CheckBox check;
	}

	public class MyOnclicklistener implements View.OnClickListener {
		int pos;
		ViewHolder vh;
		boolean ischeck;
		public MyOnclicklistener(int position, ViewHolder vh,boolean ischeck) {
			this.vh = vh;
			this.ischeck=ischeck;
			this.pos = position;
		}
		@Override
		public void onClick(View v) {
			if(!TextUtils.isEmpty(zuYuans.get(pos).getName())){
				// Both branches flip the model once with changeChecked; they differ only in
				// setting the box to the opposite of the captured state.
				if(ischeck){
					vh.check.setChecked(false);
					zuYuans.get(pos).changeChecked();
					((ChooseReceiverActivity)mContext).reFlashGridView();
				}else {
					vh.check.setChecked(true);
					zuYuans.get(pos).changeChecked();
					((ChooseReceiverActivity)mContext).reFlashGridView();
				}
			}
		}
	}
	
	public class Mychecklistener implements CompoundButton.OnCheckedChangeListener{
		int pos;

		public Mychecklistener(int position) {
			this.pos = position;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Shows the new state followed by the position, for example true3 for a checked box at
			// position 3.
			Toast.makeText(mContext,
					isChecked? "true"+pos : "false"+pos, Toast.LENGTH_SHORT)
					.show();
			
		}
		
	}

}
