package com.wm.priberix.business.dto.checkout;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Order confirmation: the rows of the checkout list come from the modules the answer holds, in
 * rank order, each with its group.
 */
public class CheckoutModulesTest {

    @Test
    public void presentModulesAreListedByRankWithTheirGroups() {
        Modules modules = new Gson().fromJson("{\"bag\":{\"rank\":1,\"check\":1},\"payment\":{\"rank\":3},"
                + "\"bill\":{\"rank\":2},\"covert\":{\"rank\":5},\"remark\":{\"rank\":4}}", Modules.class);

        List<Integer> groups = new ArrayList<>();
        for (CheckoutModule module : modules.getMoudleList()) {
            groups.add(module.getGroupType());
        }
        List<Integer> expected = new ArrayList<>();
        expected.add(107);
        expected.add(106);
        expected.add(102);
        expected.add(104);
        expected.add(103);
        assertEquals(expected, groups);
    }
}
