/*
 * Searches for sites by province and keyword and lists them in province, site and phone columns.
 * The province field is filled by typing, through setInputProv, or from a result delivered to
 * onActivityResult, and a search passes both strings to Area2AsyncTask. onPostExecuteCallBack
 * checks the reply status, copies the entities into areaListData and renders them. onDetailsClick
 * opens a row using the same index in that list.
 */
package com.bralaren.suteng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.suteng.R;
import com.bralaren.suteng.asynctask.Area2AsyncTask;
import com.bralaren.suteng.entity.AreaSearchEntity;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.listener.CityInputOnFocusChangeListener2;
import com.bralaren.suteng.listener.EditeTextTouchListener;
import com.bralaren.suteng.util.StringUtils;
import com.bralaren.suteng.widget.DetailsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Area2Activity extends ItemBaseActivity {

    private ImageButton title_back;
    private TextView title_name;
    private View baseWindow;
    private EditText provInputText;
    private EditText wordText;
    private Button searchContyBtn;
    private Button historyBtn;
    private DetailsListView areaList;
    public LayoutInflater inflater;
    /**
     * Backs the rows on screen, and row order matches list order, which onDetailsClick relies on
     * to map a tapped index to an entity.
     */
    private List<AreaSearchEntity> areaListData = new ArrayList<AreaSearchEntity>();
    protected android.view.View.OnTouchListener editTextTouch = new EditeTextTouchListener();// 输入框点击效果
    private View.OnFocusChangeListener cityInputOnFocus;


    /**
     * titles and columns run in parallel: titles are the header labels, and columns are the map
     * keys that fillAreaListView fills each row under.
     */
    private String[] titles = new String[]{"省份", "站点", "电话"};
    private String[] columns = new String[]{"prov", "site", "tel"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conty2);
        inflater = LayoutInflater.from(this);
        findViews();
    }

    private void findViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("区域查询");
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(viewClick);
        baseWindow = findViewById(R.id.baseWindow);
        provInputText = (EditText) findViewById(R.id.provInput);
        wordText = (EditText) findViewById(R.id.word);
        searchContyBtn = (Button) findViewById(R.id.searchContyBtn);
        historyBtn = (Button) findViewById(R.id.historyBtn);

        areaList = (DetailsListView) findViewById(R.id.arealist);
        // Integer division: a 1080-pixel width gives 216, 216 and 648, while 1078 gives 215, 215
        // and 645, so the columns can fall a few pixels short of the full width.
        int[] widths = new int[]{screenWidth / 5, screenWidth / 5, screenWidth / 5 * 3};


        areaList.setWidths(widths);
        areaList.setTitle(titles, columns);

        // 输入框点击效果
        provInputText.setOnTouchListener(editTextTouch);
        // 添加选择监听
        if (cityInputOnFocus == null) {
            // Created only once and reused if findViews runs again.
            cityInputOnFocus = new CityInputOnFocusChangeListener2(this);
        }
        provInputText.setOnFocusChangeListener(cityInputOnFocus);

        searchContyBtn.setOnClickListener(viewClick);
        historyBtn.setOnClickListener(viewClick);
    }

    View.OnClickListener viewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the back and search buttons have cases here; clicks from any other view
            // registered with this listener do nothing.
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.searchContyBtn:
                    search();
                    break;
            }

        }

    };

    // 开始查询
    private void search() {
        String address = provInputText.getText().toString();
        String word = wordText.getText().toString();
        // Only the province is required; an empty keyword is still sent.
        if (StringUtils.isStrEmpty(address)) {
            Toast.makeText(this, "请填写查询条件", Toast.LENGTH_SHORT).show();
        } else {
            provInputText.clearFocus();
            search(address, word);
        }
    }

    private void search(String prov, String word) {
        new Area2AsyncTask(this).execute(prov, word);
    }


    public void setInputProv(String prov) {
        this.provInputText.setText(prov);
    }

    public View getBaseWindow() {
        return baseWindow;
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecuteCallBack(
            Message<?> message) {
        // A null message is treated as a network failure and leaves the current rows unchanged.
        if (message == null) {// 网络异常
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        } else if (message.getStauts() != Message.SUCCESSFUL_BUSINESS_PROCESSING) {
            // Any other non-success status also keeps the previous rows, and the server message is
            // shown only when it is non-empty.
            String msg = message.getMsg();
            if (!StringUtils.isStrEmpty(msg)) {// 提示错误信息
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            areaListData.clear();

            List<AreaSearchEntity> msgData = null;
            // A failing cast leaves msgData null, which falls through to the no-results toast and
            // an empty table.
            try {
                msgData = (List<AreaSearchEntity>) message.getData();
            } catch (Exception e) {
            }
            if (msgData != null && msgData.size() > 0) {
                areaListData.addAll(msgData);
            } else {
                Toast.makeText(this, "未能查询到此站点的信息", Toast.LENGTH_LONG).show();
            }
            fillAreaListView(areaListData);
        }
    }

    /**
     * 填充 areaList 信息
     *
     * @param entityList
     */
    private void fillAreaListView(
            List<AreaSearchEntity> entityList) {
        // The emptiness check reads the field while the loop reads the parameter; both refer to
        // the same list because the only caller passes areaListData.
        if (areaListData != null && areaListData.size() > 0) {

            List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
            for (AreaSearchEntity entity : entityList) {
                Map<String, String> data = new HashMap<String, String>();
                data.put(columns[0], entity.getProv());
                data.put(columns[1], entity.getSite());
                data.put(columns[2], entity.getTel());
                dataList.add(data);
            }

            // Each entity becomes one map keyed by columns, in list order.
            areaList.setModel(dataList, false, true);
        } else {
            areaList.noData();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned Intent triggers a search, whatever the request and result codes. Its city
        // and word extras become the province and keyword, and the empty-province check in
        // search() does not apply.
        if (data != null) {
            // 选择了城市
            String address = data.getStringExtra("city");
            String word = data.getStringExtra("word");
            search(address, word);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getBillCode() {
        return null;
    }

    @Override
    public void onDetailsClick(int index) {
        // index is a position in areaListData, because the rows were built in that order.
        AreaSearchEntity entity = areaListData.get(index);
        Intent intent = new Intent(this, SiteInfoActivity.class);
        intent.putExtra("AreaSearchEntity", entity);
        startActivity(intent);
    }
}
