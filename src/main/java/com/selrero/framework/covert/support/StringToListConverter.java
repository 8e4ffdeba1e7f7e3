/*
 * Turns a URL-encoded string into a List by running a compiled JavaScript resource, Convert.js,
 * that fills a Java list with string records, then converting each record to the element type
 * through the registry used as a ConversionService. init adds this converter to the registry, so
 * setRegistry must be called first, and the registry must also implement ConversionService for the
 * casts in convert and matches. matches narrows the String-to-List pair to lists whose element
 * type is AOConvertObject or a subtype. The static parse method shares one script engine across
 * all instances and serializes its callers.
 */
package com.selrero.framework.covert.support;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.script.Bindings;
import javax.script.Compilable;
import javax.script.CompiledScript;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.springframework.core.CollectionFactory;
import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.TypeDescriptor;
import org.springframework.core.convert.converter.ConditionalGenericConverter;
import org.springframework.core.convert.converter.ConverterRegistry;
import org.springframework.core.convert.converter.GenericConverter;

public class StringToListConverter implements ConditionalGenericConverter {

	/**
	 * Used both as the place this converter is added and, after a cast, as the ConversionService
	 * that converts each record.
	 */
	private ConverterRegistry registry;
	
	public ConverterRegistry getRegistry() {
		return registry;
	}
	
	public void setRegistry(ConverterRegistry registry) {
		this.registry = registry;
	}
	
	/**
	 * Must run after setRegistry; with no registry set, this throws NullPointerException.
	 */
	public void init(){
		registry.addConverter(this);
	}

	/**
	 * Charset name passed to URLDecoder in convert.
	 */
	private String encoding = "utf-8";
	
	public Set<GenericConverter.ConvertiblePair> getConvertibleTypes() {
		// Only the String to List pair is declared; matches then restricts which element types
		// qualify.
		return Collections.singleton(new GenericConverter.ConvertiblePair(String.class, List.class));
	}
	
	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	
	/**
	 * Created on the first parse call and shared by every instance; parse is synchronized, so only
	 * one engine and one compiled script are made, and one parse runs at a time.
	 */
	private static ScriptEngine engine = null;
	private static CompiledScript tranJs = null;
	
	/**
	 * The script sees the arguments under the names source, list and map; callers pass null for
	 * whichever output they do not use, as main does.
	 */
	public static synchronized void parse(String source,List<String> list ,Map<String,String> map) {
		
		try {
			// Failures here are swallowed; if no JavaScript engine is found, getEngineByName
			// returns null and createBindings below throws NullPointerException.
			if(engine == null){
				ScriptEngineManager manager = new ScriptEngineManager();
		        engine = manager.getEngineByName("JavaScript");
			}
		} catch (Exception e) {
		}
		
		Bindings bindings = engine.createBindings();
		bindings.put("source", source);
		bindings.put("list", list);
		bindings.put("map", map);
		
		// The script is compiled once and reused; Convert.js is looked up next to this class, and
		// the engine must implement Compilable for the cast.
		if(tranJs == null){
			Reader reader = null;
			try {
				reader = new InputStreamReader(StringToListConverter.class.getResourceAsStream("Convert.js"));
				tranJs = ((Compilable)engine).compile(reader);
			} catch (ScriptException e) {
				throw new RuntimeException(e);
			} finally {
				// Close failures are ignored so a compiled script is never thrown away over them.
				try {
					if(reader != null) reader.close();
				} catch(Exception e) {
				}
			}
		}
		
		try {
			// Each call evaluates the shared script against its own fresh bindings, so only this
			// call's arguments are visible.
			tranJs.eval(bindings);
		} catch (ScriptException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Exercises parse with JSON arrays filling a list and a parenthesized object filling a map,
	 * then prints the map entries to standard error.
	 */
	public static void main(String[] args) {
		
		List<String> list = new ArrayList<String>();
		parse("[{\"a\":\"1\", \"b\":\"2\"},{\"a\":\"1\", \"b\":\"2\", 'c':{'a':111}}]",list,null);
		parse("[{\"id\":\"C90500D5C5835A1FE0430100007F9FF9\",\"userCode\":\"test_008\",\"password\":\"a123456\",\"password2\":\"a123456\",\"userName\":\"测试管理机构\",\"orgCode\":\"O=zzzs\",\"phone\":\"\",\"mobile\":\"\",\"qqNo\":\"\",\"email\":\"\",\"status\":\"1\",\"remark\":\"\",\"roleType\":\"1\",\"manageOrgCode\":\"O=nfhsfdlhkfyxgs,O=dsyw10,O=zzzs,O=08000001,O=09010001,O=09130001,\",\"sort\":\"0\"},{\"id\":\"C90500D5C5835A1FE0430100007F9FF9\",\"userCode\":\"test_008\",\"password\":\"a123456\",\"password2\":\"a123456\",\"userName\":\"测试管理机构\",\"orgCode\":\"O=zzzs\",\"phone\":\"\",\"mobile\":\"\",\"qqNo\":\"\",\"email\":\"\",\"status\":\"1\",\"remark\":\"\",\"roleType\":\"1\",\"manageOrgCode\":\"O=nfhsfdlhkfyxgs,O=dsyw10,O=zzzs,O=08000001,O=09010001,O=09130001,\",\"sort\":\"0\"},{\"id\":\"C90500D5C5835A1FE0430100007F9FF9\",\"userCode\":\"test_008\",\"password\":\"a123456\",\"password2\":\"a123456\",\"userName\":\"测试管理机构\",\"orgCode\":\"O=zzzs\",\"phone\":\"\",\"mobile\":\"\",\"qqNo\":\"\",\"email\":\"\",\"status\":\"1\",\"remark\":\"\",\"roleType\":\"1\",\"manageOrgCode\":\"O=nfhsfdlhkfyxgs,O=dsyw10,O=zzzs,O=08000001,O=09010001,O=09130001,\",\"sort\":\"0\"}]",list,null);
		
		Map<String,String> map = new HashMap<String,String>();
		parse("({\"roleType\":\"1\",\"manageOrgCode\":\"O=nfhsfdlhkfyxgs,O=dsyw10,O=zzzs,O=08000001,O=09010001,O=09130001,\",\"password\":\"a123456\",\"userCode\":\"test_008\",\"userName\":\"测试管理机构\",\"orgCode\":\"O=zzzs\",\"email\":\"\",\"phone\":\"\",\"remark\":\"\",\"sort\":\"0\",\"status\":\"1\",\"password2\":\"a123456\",\"id\":\"C90500D5C5835A1FE0430100007F9FF9\",\"mobile\":\"\",\"qqNo\":\"\"})",null,map);
		
		for(Map.Entry<String, String> entry : map.entrySet()){
			System.err.println(entry.getKey() + "=" + entry.getValue());
		}
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Object convert(Object source, TypeDescriptor sourceType, TypeDescriptor targetType) {
		
		// A null source gives a null result, not an empty list.
		if(source == null) return null;
		
		String string = (String)source;
		try {
			// If decoding fails from a bad charset name or a malformed escape, the raw string is
			// used; on success "a+b%3D1" becomes "a b=1".
			string = URLDecoder.decode(string, encoding);
		} catch (Exception e) {
		}
		
		List<String> stringList = new ArrayList<String>();
		parse(string, stringList,null);
		// The concrete collection is chosen from the target type and presized to the record count.
		Collection<Object> target = CollectionFactory.createCollection(targetType.getType(), stringList.size());
		
		for(String rec : stringList){		
			// Null records stay as null elements so positions match the script's output.
			if(rec == null){
				target.add(null);
				continue;
			}
			// Each record is trimmed and converted from the source type to the element type, so
			// the registry needs a String-to-element converter.
			Object targetElement = ((ConversionService) registry).convert(rec.trim(), sourceType, targetType.getElementTypeDescriptor());
			target.add(targetElement);
		}
		return target;
	}

	/**
	 * For List<Foo>, where Foo extends AOConvertObject and the registry can convert String to Foo,
	 * this returns true; a raw List has no element descriptor and returns false.
	 */
	public boolean matches(TypeDescriptor sourceType, TypeDescriptor targetType) {
		if(targetType.getElementTypeDescriptor() != null) {
			if( !AOConvertObject.class.isAssignableFrom(targetType.getElementTypeDescriptor().getType()) ) {
				return false;
			}
			return ((ConversionService) this.registry).canConvert(sourceType, targetType.getElementTypeDescriptor());
		} else {
			return false;
		}
	}
}
