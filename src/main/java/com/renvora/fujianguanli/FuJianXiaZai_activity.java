/*
 * Shows a list of attachments received in the launching intent under "arrylistfile", using
 * `FuJian_xiazai_listAdapter`. `initView` loads the passed list, and `initAdapter` then wraps it
 * and wires item clicks. Tapping any row calls `startXiazai`, which derives a file name from a
 * fixed image address and calls `FileUtil.newAddfile` with the "/fujian/" folder path.
 */
package com.renvora.fujianguanli;

import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.util.PrintUtils;
import com.jngs.library.platfrom.R;

import java.io.File;
import java.util.ArrayList;

public class FuJianXiaZai_activity  extends AppCompatActivity {

    private ListView wenjianlistView;
    private FuJian_xiazai_listAdapter fujianlistAdapter;
    private  ArrayList<String> imagePaths = new ArrayList<>();
    private  ArrayList<wenjiandata> wenjianPaths= new ArrayList<>() ;
    private TextView queding_tv;
    private ArrayList<File> files = new ArrayList<>();
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenjianxiazai );

        // `initView` runs before `initAdapter`, so the adapter is built on the passed-in list.
        initView();
        initAdapter();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        builder.detectFileUriExposure();
    }

    private  void  initView(){
        queding_tv= findViewById(R.id.queding_tv);
        wenjianlistView =(ListView) findViewById(R.id.wenjian_listview);

        try{
            // A missing extras bundle or a wrong type raises an exception that is caught and
            // logged, leaving the list empty.
            ArrayList<wenjiandata> passed = (ArrayList<wenjiandata>) getIntent().getExtras().getSerializable("arrylistfile");
            if (passed != null) {
                wenjianPaths = passed;
            }
            fujianlistAdapter.notifyDataSetChanged();
        }catch (Exception e){
            PrintUtils.printStackTrace(e);
        }

    }
    private void initAdapter() {
        fujianlistAdapter = new FuJian_xiazai_listAdapter (this, wenjianPaths);
        wenjianlistView.setAdapter(fujianlistAdapter);
        // Every row triggers the same `startXiazai` call; the tapped position and tag do not
        // change what it does.
        wenjianlistView.setOnItemClickListener((parent, view, position, id) -> {
            wenjiandata  info = new wenjiandata();
            info = (wenjiandata) view.getTag();
            startXiazai();

        });
    }
    private  void startXiazai(){
        final String urlString = "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=284845527,1832146029&fm=27&gp=0.jpg";
        // `File.getName` returns the text after the last '/' of the address string.
        String filename = new File(urlString).getName ();


        FileUtil.newAddfile("/fujian/");
    }
}
