/*
 * Binds remote attachment records into list rows showing remark, custom name, a type icon and a
 * round progress bar of received size against total size. For each row it picks an icon from
 * substrings of the file name, shows a local thumbnail for images when one exists, and wires a tap
 * to open the local copy. For records whose id is not "0" it starts a background task fetching
 * Const.OA_URL plus the file name. Rows are cached per position by the superclass, but every
 * getView call rebinds and starts a new task.
 */
package com.renvora.workflowformactivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.DownLoadPicTaskForListView;
import com.renvora.plat.util.OpenFiles;
import com.renvora.plat.util.Tools;

import java.io.File;
import java.util.ArrayList;

public class WF_AttachListAdatpter extends CustomListViewAdatpter {
	/**
	 * Public and left unset by the one-argument constructor; getCount and getView need it assigned
	 * before the list is shown.
	 */
	public ArrayList<singleRemoteAttacheData> datas;

	public WF_AttachListAdatpter(Context context) {
		super(context);
	}

	public WF_AttachListAdatpter(Context context,
			ArrayList<singleRemoteAttacheData> datas) {
		super(context);
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = getCacheView(position);
		singleRemoteAttacheData sfd = datas.get(position);
		if (v == null){
			v = inflater.inflate(R.layout.localjicha_item, null);
			addToCache(position, v);
		}
			
		TextView fileremark = (TextView) v.findViewById(R.id.txt_fileremark);
		TextView filecustomname = (TextView) v
				.findViewById(R.id.txt_filecustomname);
		ImageView fileicon = (ImageView) v.findViewById(R.id.img_picpreview);
		RoundProgressBar filesize = (RoundProgressBar) v
				.findViewById(R.id.pb_gress);
		
		//加载大小
		if(sfd.filesize == null || sfd.filesize.equals("")){
			sfd.filesize = "0";
		}
		
		
		filesize.setMax(Integer.valueOf(sfd.filesize));
		if(sfd.hasfilesize == ""){
			sfd.hasfilesize = "0";
		}
		
		
		if(sfd.hasfilesize == null || sfd.hasfilesize.equals("")){
			sfd.hasfilesize = "0";
		}
		
		// Progress is received size against the max set above, e.g. hasfilesize "512" with
		// filesize "2048" fills a quarter of the ring.
		filesize.setProgress(Integer.valueOf(sfd.hasfilesize));

		// The type checks below match substrings anywhere in the name, in the order video, audio,
		// .doc, txt, image, so "a.mp3.txt" gets the audio icon and ".docx" passes the Word check;
		// a name matching none leaves whatever icon the reused view already had.
		File file = Tools.getThumbImageFileByName(sfd.attachfilename);

		// 判断文件类型

		if (sfd.attachfilename.contains("mp4")
				|| sfd.attachfilename.contains("avi")
				|| sfd.attachfilename.contains("3gp")
				|| sfd.attachfilename.contains("rmvb")
				|| sfd.attachfilename.contains("wmv")
				|| sfd.attachfilename.contains("mkv")
				|| sfd.attachfilename.contains("flv")) {
			fileicon.setImageResource(R.drawable.wj_mp4);
		} else if (sfd.attachfilename.contains("mp3")
				|| sfd.attachfilename.contains("wma")
				|| sfd.attachfilename.contains("ogg")
				|| sfd.attachfilename.contains("wav")) {
			fileicon.setImageResource(R.drawable.wj_mp3);
		} 
		else if (sfd.attachfilename.contains(".doc")) {
			fileicon.setImageResource(R.drawable.wj_word);
		} 
		else if (sfd.attachfilename.contains("txt")) {
			fileicon.setImageResource(R.drawable.wj_txt);
		} 
		else if (sfd.attachfilename.contains("jpg")
				|| sfd.attachfilename.contains("png")
				|| sfd.attachfilename.contains("ico")
				|| sfd.attachfilename.contains("bmp")
				|| sfd.attachfilename.contains("gif")
				||sfd.attachfilename.contains("jpeg")) {
			// Without a local thumbnail file the image branch sets no icon here.
			if (file != null && file.exists()) {
				fileicon.setImageURI(Uri.fromFile(file));
			}

		}

		// The click listener reads this tag to locate the local file, so the tag always holds this
		// row's current file name.
		fileicon.setTag(sfd.attachfilename);

		fileremark.setText(sfd.remark);
		filecustomname.setText(sfd.customname);
		
		 fileicon .setOnClickListener(new View.OnClickListener() {
			    public void onClick(View p1)
			    {
			     try
			     {
			     	// Resolves the local file from the tag and asks OpenFiles for a viewing
			     	// intent; any exception during lookup or launch ends in the toast instead of a
			     	// crash.
			     	Intent intent = OpenFiles.openFile
			     		  (Tools.getImageFileByName(p1.getTag().toString()).getAbsolutePath());
			     	context.startActivity(intent);
			     }
			     catch (Exception e)
			     {
			      Tools.ShowToast("文件打开错误，请稍后重试。");
			     }
			    }
			   });
		 //如果是图片类型文件，则需要缩略图，其他的文件进行显示 
		if(sfd.attachfilename.contains("jpg")
				|| sfd.attachfilename.contains("png")
				|| sfd.attachfilename.contains("ico")
				|| sfd.attachfilename.contains("bmp")
				|| sfd.attachfilename.contains("gif")
				|| sfd.attachfilename.contains("jpeg")){
			// Records with id "0" start no download; images go to the picture task and all other
			// types to DownLoadfileForListView, each receiving fileicon.
			if(!sfd.id.equals("0")){
				new DownLoadPicTaskForListView(context, Const.OA_URL+sfd.attachfilename,fileicon).execute();	
			}
		}else if(!sfd.id.equals("0")){
			new DownLoadfileForListView(context, Const.OA_URL+ sfd.attachfilename, fileicon).execute();
		}
		 

		return v;
	}

}
