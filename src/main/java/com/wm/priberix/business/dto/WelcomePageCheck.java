/*
 * Response extending BasePo that carries a source number and the list of WelcomePage entries.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class WelcomePageCheck extends BasePo {
    public int source;
    public List<WelcomePage> welcomePage;
}
