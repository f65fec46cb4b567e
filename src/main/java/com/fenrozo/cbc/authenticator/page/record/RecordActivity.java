/*
 * Lists locally stored operation records. onCreate sets up pull-to-refresh, binds dataList to a
 * RecordAdapter and loads once. Each refresh reloads the whole list synchronously from DbHelper,
 * notifies the adapter and shows the empty state when no record is stored.
 */
package com.fenrozo.cbc.authenticator.page.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrozo.cbc.authenticator.databinding.ActivityRecordBinding;
import com.fenrozo.cbc.authenticator.db.Record;
import com.fenrozo.cbc.authenticator.helper.DbHelper;
import com.fenrozo.common.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作记录
 */
public class RecordActivity extends BaseActivity<ActivityRecordBinding> {

    private RecordAdapter adapter;
    /**
     * The adapter is built around this exact list instance, so it must be refilled in place and
     * never reassigned.
     */
    private List<Record> dataList = new ArrayList<>();


    public static void launch(Context context){
        context.startActivity(new Intent(context, RecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load-more is off because getRecordList fetches every record in one call. Pulling down to
        // refresh is the only way to reload.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRecordList();
            }
        });

        adapter = new RecordAdapter(dataList);
        binding.recyclerView.setAdapter(adapter);

        getRecordList();
    }

    private void getRecordList(){
        binding.loadingLayout.showLoading();
        // Clearing and refilling keeps the adapter's reference valid. A new list would leave the
        // adapter showing stale data.
        dataList.clear();
        dataList.addAll(DbHelper.getAllRecords());
        adapter.notifyDataSetChanged();
        binding.loadingLayout.hideLoading();
        // Called on the first load too, where no refresh is active. It ends the pull indicator
        // after a manual refresh.
        binding.refreshLayout.finishRefresh();
        // Checked after hideLoading so the empty view replaces the loading view when DbHelper
        // returns no records.
        if(dataList.isEmpty()){
            binding.loadingLayout.showEmpty();
        }
    }
}
