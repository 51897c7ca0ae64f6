/*
 * Shows a province, city and area picker built from an assets JSON file. The file is parsed once
 * on a background thread into three parallel static lists; isLoaded keeps later calls from parsing
 * again. The picker is then built on the UI thread with one, two or three columns, depending on
 * grade. The selected column indices are mapped back to names for the listener.
 */
package com.dralero.ds_shop.utils.dialog;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.Gson;
import com.dralero.ds_shop.app.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BottomChangeDialog {
    /**
     * Province entries, replaced as a whole by initJsonData rather than appended to.
     */
    private static ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * The outer index is the province, in the same order as options1Items. Each inner list holds
     * that province's city names.
     */
    private static ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Indexed by province, then city, then area name. Every city holds at least one entry, an
     * empty string when its data has no areas.
     */
    private static ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Set only after all three lists are filled, at the end of initJsonData.
     */
    private static boolean isLoaded = false;//判断是否已经加载了地址数据

    public interface ChangeDialogListener {
        void onOptionsSelect(String position1, String position2, String position3, View v);
    }

    /**
     * grade chooses the columns: 1 shows provinces, 2 adds cities, 3 adds areas. Loading runs
     * before the picker is built, so the lists are filled when it appears.
     */
    public static void showPickerView(Context context,int grade, ChangeDialogListener listener) {
        new AsyncTask<Void, Integer, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {
                // The file is read and parsed off the UI thread. Once isLoaded is true, later
                // calls go straight to showing the picker.
                if(!isLoaded)
                    initJsonData();
                return null;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                //条件选择器
                OptionsPickerView pvOptions = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
                    if (listener != null)
                        listener.onOptionsSelect(options1Items.get(options1).getPickerViewText(), options2Items.get(options1).get(option2),
                                options3Items.get(options1).get(option2).get(options3), v);
                }).setTitleText("城市选择")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(20)
                        .build();
                // For any other grade, no data is set on the picker before it is shown.
                switch (grade) {
                    case 1:
                        pvOptions.setPicker(options1Items);
                        break;
                    case 2:
                        pvOptions.setPicker(options1Items, options2Items);
                        break;
                    case 3:
                        pvOptions.setPicker(options1Items, options2Items, options3Items);
                        break;
                }
                pvOptions.show();
            }
        }.execute();
    }

    /**
     * 解析json数据，并存入相关数据
     */
    private static void initJsonData() {//解析数据
        // The whole file arrives as one string, with its line breaks dropped by getJson.
        String JsonData = getJson("province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        options1Items = jsonBean;
        // For each province, city names and per-city area lists are added in the same order. So
        // index c in CityList matches index c in Province_AreaList.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Marked complete only after every province has been added to both nested lists.
        isLoaded = true;
    }

    /**
     * Each array element is converted to a JsonBean by Gson. On a parse error, the trace is
     * printed and the entries parsed so far are returned; input that is empty or not an array
     * yields an empty list.
     */
    public static ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    //从assets文件中读取数据
    public static String getJson(String fileName) {
        // Lines are joined with no separator. A read error is printed, and whatever was read
        // before it is returned, possibly an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = MyApplication.getAppContext().getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Only line breaks are lost, which JSON treats as whitespace, so parsing is
                // unaffected.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Gson fills fields by name, so the JSON keys must be "name" and "city". getCityList and
     * setCityList read and write the city field.
     */
    public static class JsonBean implements IPickerViewData {

        private String name;
        private List<CityBean> city;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CityBean> getCityList() {
            return city;
        }

        public void setCityList(List<CityBean> city) {
            this.city = city;
        }

        // 实现 IPickerViewData 接口，
        // 这个用来显示在PickerView上面的字符串，
        // PickerView会通过IPickerViewData获取getPickerViewText方法显示出来。
        @Override
        public String getPickerViewText() {
            return name;
        }

        /**
         * A city's area list may be null or empty in the data; initJsonData replaces both cases
         * with a single empty string.
         */
        public static class CityBean {
            private String name;
            private List<String> area;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<String> getArea() {
                return area;
            }

            public void setArea(List<String> area) {
                this.area = area;
            }
        }
    }
}
