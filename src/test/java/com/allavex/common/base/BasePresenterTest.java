package com.allavex.common.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ea.BaseView;

public class BasePresenterTest {

    @Test
    public void pageFunctionRecordsRefreshAndNonEmptyLoadMorePagesOnly() throws Exception {
        BasePresenter<BaseView> presenter = new BasePresenter<>();
        List<String> page = Collections.singletonList("item");

        presenter.<List<String>>pageFunction(1).apply(page);
        assertEquals(2, presenter.getPageManager().get(2));
        presenter.<List<String>>pageFunction(2).apply(page);
        assertEquals(3, presenter.getPageManager().get(2));
        // An empty load-more page is not recorded, so the next load asks for it again.
        presenter.<List<String>>pageFunction(2).apply(new ArrayList<>());
        assertEquals(3, presenter.getPageManager().get(2));
        // A refresh resets paging even when it comes back empty.
        presenter.<List<String>>pageFunction(1).apply(new ArrayList<>());
        assertEquals(2, presenter.getPageManager().get(2));
        assertEquals(1, presenter.getPageManager().get(1));
    }
}
