/*
 * Tests the string-to-object converters registered on a DefaultConversionService: JSON-like text
 * into a Person, text into a List of Person, and the sample printout of
 * StringToListConverter.main.
 */
package com.selrero.framework.covert.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;
import org.springframework.core.convert.TypeDescriptor;
import org.springframework.core.convert.support.DefaultConversionService;

public class ConvertersTest {

	/**
	 * Conversion target with setters only; toString gives name/age/id for comparing results.
	 */
	public static class Person implements AOConvertObject {
		private String name;
		private int age;
		private Long id;

		public void setName(String name) {
			this.name = name;
		}

		public void setAge(int age) {
			this.age = age;
		}

		public void setId(Long id) {
			this.id = id;
		}

		@Override
		public String toString() {
			return name + "/" + age + "/" + id;
		}
	}

	private final DefaultConversionService conversionService = new DefaultConversionService();

	private final StringToListConverter listConverter = new StringToListConverter();

	private static final TypeDescriptor STRING = TypeDescriptor.valueOf(String.class);

	private static final TypeDescriptor PERSONS = TypeDescriptor.collection(List.class, TypeDescriptor.valueOf(Person.class));

	/**
	 * Both converters get the registry before init(); the tests then convert through
	 * conversionService, so they rely on init having registered the converters there.
	 */
	public ConvertersTest() {
		AOConvertFactory factory = new AOConvertFactory();
		factory.setRegistry(conversionService);
		factory.init();
		listConverter.setRegistry(conversionService);
		listConverter.init();
	}

	@Test
	public void stringToObject() {
		// The percent-encoded braces and the + for a space are decoded, the age text 3 becomes int
		// 3, and 7 becomes a Long.
		assertEquals("a b/3/7", conversionService.convert("%7B\"name\":\"a+b\",\"age\":\"3\",\"id\":7%7D", Person.class).toString());
		// Single quotes are accepted, and a missing id leaves null.
		assertEquals("c d/4/null", conversionService.convert("{'name':'c+d','age':4}", Person.class).toString());
	}

	@Test
	public void stringToList() {
		Object persons = conversionService.convert("[{\"name\":\"a\",\"age\":\"1\"},{'name':'b','id':'2'}]", STRING, PERSONS);
		// The second person has no age, so the int stays 0, and its id text 2 becomes 2.
		assertEquals("[a/1/null, b/0/2]", persons.toString());
		assertNull(listConverter.convert(null, STRING, PERSONS));
		assertTrue(listConverter.matches(STRING, PERSONS));
		// matches accepts a Person list but not an Integer list.
		assertFalse(listConverter.matches(STRING, TypeDescriptor.collection(List.class, TypeDescriptor.valueOf(Integer.class))));
	}

	@Test
	public void mainPrintsTheSampleMap() {
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.err is swapped for a buffer and restored in finally, so later output still
		// reaches the real stream.
		System.setErr(new PrintStream(printed, true));
		try {
			StringToListConverter.main(new String[0]);
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString().contains("userCode=test_008"));
		assertTrue(printed.toString().contains("manageOrgCode=O=nfhsfdlhkfyxgs,O=dsyw10,O=zzzs,O=08000001,O=09010001,O=09130001,"));
	}
}
