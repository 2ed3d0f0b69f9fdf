/*
 * Reads the HR apps from bos_devportal_bizapp: the ids, as strings, of the apps whose cloud has
 * the number "HR".
 */
package kd.hrmp.hrobs.business.domain.service.portal.impl;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hrmp.hrobs.business.domain.service.portal.IAppConfigService;

public class AppConfigServiceImpl implements IAppConfigService {

    /**
     * 获取HR云下的应用ID
     * @return
     */
    @Override
    public List<String> getHrAppIds() {
        HRBaseServiceHelper appServiceHelper = new HRBaseServiceHelper("bos_devportal_bizapp");
        QFilter cloudFilter = new QFilter("bizcloud.number", "=", "HR");
        return Arrays.stream(appServiceHelper.loadDynamicObjectArray(new QFilter[]{cloudFilter}))
                .map(e -> e.getString("id")).collect(Collectors.toList());
    }
}
