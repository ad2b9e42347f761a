/*
 * Paging payload for the city list.
 */
package com.belsario.newgsgt.mvp.model.entity;

import java.util.List;

/**
 * 城市分页：total 为城市总数，rows 为本页的城市名称（城市名即城市 id）
 */
public class CityInfo {
    /**
     * With total 35 and size 10, offsets 0, 10, 20 and 30 cover every city, the last page holding
     * 5.
     */
    private int total;
    private List<String> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<String> getRows() {
        return rows;
    }

    public void setRows(List<String> rows) {
        this.rows = rows;
    }
}
