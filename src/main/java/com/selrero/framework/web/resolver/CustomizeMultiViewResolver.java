package com.selrero.framework.web.resolver;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FileUtils;
import org.springframework.util.CollectionUtils;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.view.freemarker.FreeMarkerViewResolver;

public class CustomizeMultiViewResolver extends FreeMarkerViewResolver {

	@Resource
	HttpServletRequest request;
	private String mvcViewMatchClass;
	private final static String BASE_PACKAGE_PATH = "com" + File.separator + "selrero" + File.separator;
	/**
	 * Static, so matchers found by one resolver instance are shared by all instances.
	 */
	private static List<AbstractMVCViewMatch> MVCViewMatchs = Collections.synchronizedList(new ArrayList<AbstractMVCViewMatch>());

	@Override
	public View resolveViewName(String viewName, Locale locale) throws Exception {
        // Only one request scans at a time, so the shared list is filled once and read only after.
        synchronized (MVCViewMatchs) {
            if(CollectionUtils.isEmpty(MVCViewMatchs)) {
                this.init();
            }
        }
        
        // Each matcher that recognizes the name rewrites it; later matchers see the already
        // rewritten name.
        for (AbstractMVCViewMatch obj : MVCViewMatchs) {
            if (obj.isExistViewName(viewName)) {
                viewName = obj.matchString(request, viewName);
            }
        }
        System.out.println(viewName);
        return super.resolveViewName(viewName, locale);
	}
	
	public String getMvcViewMatchClass() {
		return mvcViewMatchClass;
	}

	public void setMvcViewMatchClass(String mvcViewMatchClass) {
		// Drops the "app.Front" segment: "com.selrero.app.Front.x.Y" becomes "com.selrero.x.Y".
		if (mvcViewMatchClass.startsWith("com.selrero.app.Front")) {
			String startStr = mvcViewMatchClass.substring(0,"com.selrero".length());
			String endStr = mvcViewMatchClass.substring("com.selrero.app.Front".length());
			this.mvcViewMatchClass = startStr.concat(endStr); 
		} else {
			this.mvcViewMatchClass = mvcViewMatchClass;
		}
	}

	// Scans the classpath for MVCViewMatch classes and instantiates them
	private void init() throws Exception {
		// Classpath root of the context class loader; only files named exactly MVCViewMatch.class
		// under com/selrero are picked up.
		String path = FileUtils.toFile(Thread.currentThread().getContextClassLoader().getResource("")).getPath();
		path = path.concat(File.separator).concat("com").concat(File.separator).concat("selrero");
		Collection<File> classFiles = FileUtils.listFiles(new File(path), new String[] { "class" }, true);
		
		List<String> names = new ArrayList<String>();
		for (File ft : classFiles) {
			if (ft.getName().equals("MVCViewMatch.class")) {
				String classp = ft.getAbsolutePath();
				// Cuts at the last com/selrero/ segment to form the class name, e.g.
				// ".../classes/com/selrero/web/MVCViewMatch.class" gives
				// "com.selrero.web.MVCViewMatch".
				String relativePath = classp.substring(classp.lastIndexOf(BASE_PACKAGE_PATH));
				names.add(relativePath.replace(".class", "").replace(File.separator, "."));
			}
		}
		if (!CollectionUtils.isEmpty(names)) {
			for(String p:names){
                Class<?> c = null;
                try{
                    c=Class.forName(p);
                }catch (ClassNotFoundException e){
                    // Retries with every "common" replaced by "web"; a second failure propagates
                    // out of resolveViewName.
                    p=p.replace("common","web");
                    c=Class.forName(p);
                }
				// Each found class needs a public no-arg constructor and must extend
				// AbstractMVCViewMatch, or resolution fails.
				AbstractMVCViewMatch obj = (AbstractMVCViewMatch) c.newInstance();
				MVCViewMatchs.add(obj);
			}
		}
	}

}
