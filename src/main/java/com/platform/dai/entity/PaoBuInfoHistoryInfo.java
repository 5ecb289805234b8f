/*
 * Holds one run history record (image, invite code, head image, name, location, start and end
 * times, speed, distance, duration, calories and a path string) and converts a path string into a
 * list of AMap LatLng points. getLatLngs parses its argument as a JSON array of objects with
 * latitude and longitude keys and returns one point per element, in array order. It takes the path
 * as an argument rather than reading the path field, so to get this record's route a caller passes
 * getPath().
 */
package com.platform.dai.entity;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaoBuInfoHistoryInfo {

    //图片
    public String img;
    //邀请码
    public String invite_code;
    //	头像
    public String head_img;
    //	名字
    public String name;
    //	位置
    public String location;
    //	开始时间
    public int start_time;
    //	结束时间
    public int end_time;
    //	速度
    public int speed;
    //	距离
    public double distance;
    //	时间
    public int duration;
    public double calorie;
    //	坐标路径
    public String path;

    public double getCalorie() {
        return calorie;
    }

    public double getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getEnd_time() {
        return end_time;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getImg() {
        return img;
    }

    public String getInvite_code() {
        return invite_code;
    }

    /**
     * The result is a fresh list built on each call; if the string cannot be parsed as a JSON
     * array, the JSONException is printed and swallowed, and the empty list is returned instead of
     * null.
     */
    public ArrayList<LatLng> getLatLngs(String path){
        ArrayList<LatLng> latLngs = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(path);
            // A path of [] returns the empty list without entering the loop.
            if (jsonArray.length() == 0) {
                return latLngs;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // optDouble gives NaN when a key is missing or not a number, and that NaN is
                // passed on to LatLng, so the element {"latitude":30.5} becomes a point with
                // latitude 30.5 and longitude NaN.
                double latitude = jsonObject.optDouble("latitude");
                double longitude = jsonObject.optDouble("longitude");

                latLngs.add(new LatLng(latitude, longitude));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return latLngs;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getSpeed() {
        return speed;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }
}
