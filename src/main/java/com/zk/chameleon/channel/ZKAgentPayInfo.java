/*
 * Collects the order fields through setters and turns them into the flat map that
 * ZKEventAnalysisCenter.Buy merges into its form POST; each map key is spelled like its field.
 * toString renders that same map as JSON with Gson.
 */
package com.zk.chameleon.channel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * The order sent to the ZK server before the channel pays.
 */
public class ZKAgentPayInfo {
    private String out_trade_no;
    private String role_name;
    private String role_id;
    private int coin;
    private String server_name;
    private String product_id;
    private int total_fee;
    private String server_id;
    private String extend;
    private Map<String, Object> extra;

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    /**
     * 下单参数，extra只在渠道给出时带上
     */
    public Map<String, Object> toMap() {
        // Every key but extra is always present: an unset string goes in as null and an unset int
        // as 0.
        Map<String, Object> map = new HashMap<>();
        map.put("out_trade_no", out_trade_no);
        map.put("role_name", role_name);
        map.put("role_id", role_id);
        map.put("coin", coin);
        map.put("server_name", server_name);
        map.put("product_id", product_id);
        map.put("total_fee", total_fee);
        map.put("server_id", server_id);
        map.put("extend", extend);
        // When extra is set, its map is stored as one nested value under "extra" rather than
        // merged into the top level.
        if (extra != null) {
            map.put("extra", extra);
        }
        return map;
    }

    @Override
    public String toString() {
        // Gson by default skips map entries whose value is null, so this JSON can list fewer keys
        // than toMap holds.
        return new Gson().toJson(toMap());
    }
}
