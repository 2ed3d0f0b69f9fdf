/*
 * The portal's view of the applications it serves. getInstance hands out the implementation, and
 * getHrAppIds names the apps of the HR cloud.
 */
package kd.hrmp.hrobs.business.domain.service.portal;

import java.util.List;

import kd.hrmp.hrobs.business.domain.service.portal.impl.AppConfigServiceImpl;

public interface IAppConfigService {

    static IAppConfigService getInstance() {
        return new AppConfigServiceImpl();
    }

    /**
     * 获取HR云下的应用ID
     * @return
     */
    List<String> getHrAppIds();
}
