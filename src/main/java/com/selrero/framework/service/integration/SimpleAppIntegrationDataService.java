/*
 * Loads two JSON configuration files from the classpath root with Jackson and returns each as a
 * list holding one ServiceResult. getAppIntegrationDatas reads integration.conf into
 * AppIntegrationData. It then merges in navigation entries from the optional
 * extraNavigateProvider, which is set through its setter. getAppDataConfigDatas reads appdata.conf
 * the same way but merges nothing. Both methods build a new ObjectMapper and read the file again
 * on every call.
 */
package com.selrero.framework.service.integration;

import com.selrero.framework.logging.Logger;
import com.selrero.framework.logging.LoggerFactory;
import com.selrero.framework.service.ServiceResult;
import com.selrero.framework.service.integration.ui.IAppIntegrationDataService;
import com.selrero.framework.service.integration.ui.IExtraNavigateService;
import com.selrero.framework.util.dto.integration.AppDataConfigData;
import com.selrero.framework.util.dto.integration.ui.AppIntegrationData;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * <pre>
 * 相关描述：接入应用数据暴露服务实现
 * </pre>
 */
public class SimpleAppIntegrationDataService implements IAppIntegrationDataService,IAppDataConfigDataService {
	private static final Logger LOG = LoggerFactory.getLogger(SimpleAppIntegrationDataService.class);
	private static final String INTEGRATION_CONF_FILE_NAME = "integration.conf";
	private static final String APPDATA_CONF_FILE_NAME = "appdata.conf";
	
	private IExtraNavigateService extraNavigateProvider;
	
	@Override
	public List<ServiceResult<AppIntegrationData>> getAppIntegrationDatas() {
		List<ServiceResult<AppIntegrationData>> rsList = new ArrayList<ServiceResult<AppIntegrationData>>();
		ServiceResult<AppIntegrationData> rs = new ServiceResult<AppIntegrationData>();
		// The file is looked up at the classpath root. FileUtils.toFile(url) needs it as a plain
		// file on disk, not inside a jar, or it gives null.
		URL url = this.getClass().getResource("/"+INTEGRATION_CONF_FILE_NAME);
		// If the resource is missing, cannot be turned into a file, or fails to parse, the
		// returned list is empty. Only a successful read adds the result.
		if(url!=null){
			File confFile = FileUtils.toFile(url);
			if(confFile != null && confFile.exists()){
				try {
					ObjectMapper mapper = new ObjectMapper();
					AppIntegrationData integrationData = mapper.readValue(confFile, AppIntegrationData.class);
					
					// 如果存在提供额外导航的提供者
					if(null != integrationData && null != extraNavigateProvider){
						// Extra entries are appended when both lists exist, or become the
						// navigation list when the file has none. A null from the provider leaves
						// the file's list as it is. getExtraNavigateData is called again for each
						// check and each use.
						if(integrationData.getNavigates()!=null && extraNavigateProvider.getExtraNavigateData()!=null){
							integrationData.getNavigates().addAll(extraNavigateProvider.getExtraNavigateData());
						}else if(integrationData.getNavigates()==null && extraNavigateProvider.getExtraNavigateData()!=null){
							integrationData.setNavigates(extraNavigateProvider.getExtraNavigateData());
						}
					}
					
					rs.setData(integrationData);
					rsList.add(rs);
					return rsList;
				} catch (IOException e) {
					// 读取配置文件出错
					rs.setSucceed(false);
					LOG.error(e, "读取配置文件出错！");
					return rsList;
				}
			}else{
				rs.setSucceed(false);
			}
		}else{
			rs.setSucceed(false);
		}
		return rsList;
	}

	@Override
	public List<ServiceResult<AppDataConfigData>> getAppDataConfigDatas(){
		List<ServiceResult<AppDataConfigData>> rsList = new ArrayList<ServiceResult<AppDataConfigData>>();
		ServiceResult<AppDataConfigData> rs = new ServiceResult<AppDataConfigData>();
		// Same lookup and failure rules as the method above: the list holds one result only when
		// appdata.conf parses.
		URL url = this.getClass().getResource("/"+APPDATA_CONF_FILE_NAME);
		if(url!=null){
			File confFile = FileUtils.toFile(url);
			if(confFile != null && confFile.exists()){
				try {
					ObjectMapper mapper = new ObjectMapper();
					AppDataConfigData appDataConfigData = mapper.readValue(confFile, AppDataConfigData.class);
					rs.setData(appDataConfigData);
					rsList.add(rs);
					return rsList;
				} catch (IOException e) {
					// 读取配置文件出错
					rs.setSucceed(false);
					LOG.error(e, "读取配置文件出错！");
					return rsList;
				}
			}else{
				rs.setSucceed(false);
			}
		}else{
			rs.setSucceed(false);
		}
		return rsList;		
	}
	
	/**
	 * Optional. With no provider set, navigation comes from integration.conf alone.
	 */
	public void setExtraNavigateProvider(IExtraNavigateService extraNavigateProvider) {
		this.extraNavigateProvider = extraNavigateProvider;
	}
	
}
