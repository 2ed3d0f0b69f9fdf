/*
 * The self-service portal's view of the signed-in user: the card of the primary file, the check
 * whether the user may use HR self-service, and the user's person and employee ids.
 */
package kd.hrmp.hrobs.business.domain.service.portal;

import java.util.Map;

public interface IEmpInfoService {

    /**
     * 获取人员信息
     * @return
     */
    Map<String, Object> getPersonInfo();

    /**
     * 当前用户校验
     * @return
     */
    Map<String, Object> empValidate();

    /**
     * 获取当前用户
     * @return
     */
    Map<String, Long> getPersonModelId();
}
