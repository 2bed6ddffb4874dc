/*
 * Serializable privacy notice: texts and their modified versions, jump text links, bold fragments,
 * second and third alerts and version.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.io.Serializable;
import java.util.List;

public class CheckUserPrivacyResponsePo implements Serializable, INoConfuse{

	public String title;
	public String content;
	public String contentModify;
	public List<UserPrivacyPo> jumpText;
	public List<UserPrivacyPo> jumpTextModify;
	public List<String> boldText;
	public UserPrivacyAlertPo secondAlert;
	public UserPrivacyAlertPo thirdAlert;
	public String version;


}
