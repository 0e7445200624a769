/*
 * Lets the user drill down through a hierarchy of areas read from a local SQLite table. Tapping an
 * area loads its children. When an area has none, the chosen path is built into an AddressInfo and
 * returned as the activity result. Three parallel stacks record the tapped parent areas, the lists
 * they replaced and the scroll positions, so going back restores the previous list where it was
 * left. onCreate calls loadArea once with flag true for the root, and later taps call it with
 * false.
 */
package com.evdevex.community.ui.location;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import com.evdevex.community.R;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.logic.api.mine.data.model.AreaInfo;
import com.evdevex.community.logic.model.ScrollPositionInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.location.adapters.AreaAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class SelectAreaActivity extends BasicActivity implements
        AdapterView.OnItemClickListener {

    private ListView listView;
    private AreaAdapter adapter;
    private List<AreaInfo> areaList;
    /**
     * areaStack holds each tapped area whose children are shown. listStack and scrollStack are
     * pushed and popped together with it, so the same depth in each describes one level.
     */
    private Stack<AreaInfo> areaStack = new Stack<>();
    private Stack<List<AreaInfo>> listStack = new Stack<>();
    private Stack<ScrollPositionInfo> scrollStack = new Stack<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);

        ((TextView) getView(R.id.tv_title_detail)).setText("选择省市区");
        getView(R.id.ibtn_title_back).setOnClickListener(this);

        listView = (ListView) getView(R.id.lv_area);
        listView.setOnItemClickListener(this);

        // The stacks start empty, so the first list has no history and going back from it finishes
        // the activity.
        areaStack.clear();
        listStack.clear();

        // A root area carrying only a code; its children form the first list. With flag true it is
        // never pushed.
        AreaInfo area = new AreaInfo();
        area.setCode("1602");
        loadArea(area, true);
    }

    /**
     * flag is true only for the initial load, which skips saving the previous list, since none is
     * shown yet.
     */
    private void loadArea(AreaInfo area, boolean flag) {
        // 查询 area 所属的子区域
        List<AreaInfo> areas = queryAreas(area.getCode());

        if (CollectionUtils.isNotEmpty(areas)) {
            // area 的子区域不为空时，显示子区域列表
            if (!flag) {
                // 非初始加载时，暂存父区域、列表和滚动位置
                areaStack.add(area);
                // Saves the list currently on screen, the parent level, before the adapter is
                // replaced.
                listStack.add(areaList);
                ScrollPositionInfo spi = new ScrollPositionInfo();
                spi.setFirstVisiblePosition(listView.getFirstVisiblePosition());
                // The top of the first laid-out row gives the pixel offset, or 0 when no row
                // exists. goBack restores both values through setSelectionFromTop.
                View v = listView.getChildAt(0);
                spi.setTopDistance(v == null ? 0 : v.getTop());
                scrollStack.add(spi);
            }

            // 显示子区域列表
            adapter = new AreaAdapter(this, areas);
            listView.setAdapter(adapter);
            // areaList must match the adapter so onItemClick can map a position back to its area.
            areaList = areas;
        } else {
            // area 的子区域为空时
            areaStack.add(area);

            AreaInfo province = null;
            AreaInfo city = null;
            AreaInfo district = null;

            // The stack now holds the tapped ancestors plus the leaf. For example, tapping a city
            // that has no children under a province gives [province, city], size 2, which fills
            // city and province and leaves district null.
            if (areaStack.size() == 1) {
                // 此时是选在的省份
                province = areaStack.pop();
            } else if (areaStack.size() == 2) {
                // 此时是选在的市
                district = null;
                city = areaStack.pop();
                province = areaStack.pop();
            } else if (areaStack.size() == 3) {
                district = areaStack.pop();
                city = areaStack.pop();
                province = areaStack.pop();
            } else if (areaStack.size() >= 4) {
                // With four or more entries, the first three are read as province, city and
                // district, and the stack is not popped.
                district = areaStack.get(2);
                city = areaStack.get(1);
                province = areaStack.get(0);
            }

            AddressInfo shopAddr = new AddressInfo();
            // Names are joined with no separator; for example, names "A", "B" and "C" give "ABC".
            StringBuffer sb = new StringBuffer();
            if (province != null) {
                shopAddr.setUserProvince(province.getCode());
                sb.append(province.getName());
            }
            if (city != null) {
                // The city code is stored through setUserCommunity.
                shopAddr.setUserCommunity(city.getCode());
                sb.append(city.getName());
            }
            if (district != null) {
                shopAddr.setUserDistrict(district.getCode());
                sb.append(district.getName());
            }
            shopAddr.setUserAddress(sb.toString());

            Intent intent = new Intent();
            // The caller reads the address under this extra key once the activity finishes with
            // RESULT_OK.
            intent.putExtra("extra_onlineshop_shoping_address_info", shopAddr);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 查询父区域编码为 pCode 的子区域
     */
    private List<AreaInfo> queryAreas(String pCode) {
        // 获取数据库工具类
        AreaDatabaseHelper helper = new AreaDatabaseHelper(this);
        // If no rows match, or createDataBase throws IOException, an empty list is returned, and
        // loadArea then treats the area as a leaf.
        List<AreaInfo> areas = new ArrayList<AreaInfo>();

        try {
            helper.createDataBase();
            SQLiteDatabase db = helper.getWritableDatabase();
            // Children come back in descending id order, which is the order they are listed.
            String sql = "select * from area where parent_id = ? order by id desc";
            Cursor c = db.rawQuery(sql, new String[]{pCode});
            AreaInfo areaInfo;
            while (c.moveToNext()) {
                areaInfo = new AreaInfo();
                areaInfo.setCode(c.getString(c.getColumnIndex("area_code")));
                areaInfo.setpCode(c.getString(c.getColumnIndex("parent_id")));
                areaInfo.setName(c.getString(c.getColumnIndex("area_name")));
                areas.add(areaInfo);
            }
            c.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return areas;
    }

    /**
     * 返回到上级区域
     */
    private void goBack() {
        // An empty listStack means the first level is showing, so back closes the screen.
        if (listStack.isEmpty()) {
            finish();
        } else {
            areaList = listStack.pop();
            adapter = new AreaAdapter(this, areaList);
            listView.setAdapter(adapter);
            // Pops areaStack as well, keeping all three stacks at the same depth.
            areaStack.pop();
            ScrollPositionInfo spi = scrollStack.pop();
            if (spi != null) {
                adapter.notifyDataSetChanged();
                listView.setSelectionFromTop(spi.getFirstVisiblePosition(), spi.getTopDistance());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key steps up one level instead of always finishing.
        goBack();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a position that containIndex accepts for the current areaList is loaded.
        if (CollectionUtils.containIndex(areaList, position)) {
            AreaInfo area = areaList.get(position);
            loadArea(area, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_title_back:
                goBack();
                break;
        }
    }
}
