/*
 * Tests AbstractFormController with MockMvc in standalone mode, using a Person bean with one
 * @NotBlank field and a stub service. It checks which view each request lands on and the model
 * entries it fills. It also checks the JSON the AJAX submit writes for success and for a
 * validation failure.
 */
package com.selrero.common.web.controller.base;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.selrero.common.dao.base.BaseGeneratedMapper;
import com.selrero.common.service.base.AbstractBaseAOService;
import com.selrero.common.service.base.IBaseAOService;
import com.selrero.framework.service.ServiceResult;

import java.util.List;
import java.util.Map;

import org.hibernate.validator.constraints.NotBlank;
import org.junit.Test;
import org.springframework.stereotype.Controller;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.validation.FieldError;

public class AbstractFormControllerTest {

	public static class Person {
		@NotBlank
		private String name;

		/**
		 * Spring data binding builds the form object through this public no-argument constructor.
		 */
		public Person() {
		}

		Person(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/** Finds "p1" only; a person named "bad" fails to save. */
	static class PersonService extends AbstractBaseAOService<Person, Object> {
		@Override
		protected BaseGeneratedMapper<Person, Object> getGeneratedMapper() {
			// The overridden getById and saveOrUpdate below never touch the mapper.
			return null;
		}

		@Override
		public ServiceResult<Person> getById(String id) {
			return "p1".equals(id) ? new ServiceResult<Person>(new Person("stored")) : new ServiceResult<Person>(false, "none");
		}

		@Override
		public ServiceResult<Boolean> saveOrUpdate(Person person) {
			// BOOLEAN_TRUE, inherited from the base service, stands for a successful save.
			return "bad".equals(person.getName()) ? new ServiceResult<Boolean>(false, "保存失败") : BOOLEAN_TRUE;
		}
	}

	@Controller
	static class PersonController extends AbstractFormController<Person, Object> {
		protected String getFormMVCViewName() {
			return "form";
		}

		protected String getSuccessMVCViewName() {
			return "success";
		}

		protected String getFailureMVCViewName() {
			return "failure";
		}

		protected Person getFormEntityAO() {
			return new Person("new");
		}

		/**
		 * This name reaches every model as moduleName, which answer checks.
		 */
		protected String getSubAPPName() {
			return "demo";
		}

		protected IBaseAOService<Person, Object> getAOService() {
			return new PersonService();
		}
	}

	private final MockMvc mvc = MockMvcBuilders.standaloneSetup(new PersonController()).build();

	/** The model of a request answered by the given view; moduleName is in every model. */
	private Map<String, Object> answer(RequestBuilder request, String viewName) throws Exception {
		return mvc.perform(request).andExpect(view().name(viewName)).andExpect(model().attribute("moduleName", "demo")).andReturn().getModelAndView().getModel();
	}

	@Test
	public void showForm() throws Exception {
		// Without an id the form gets getFormEntityAO's Person; with id p1 it gets the service's
		// stored one.
		assertEquals("new", ((Person) answer(get("/showForm"), "form").get("person")).getName());
		assertEquals("stored", ((Person) answer(get("/showForm").param("id", "p1"), "form").get("person")).getName());
	}

	@Test
	public void submitForm() throws Exception {
		assertEquals("ann", ((Person) answer(post("/submitForm").param("name", "ann"), "success").get("person")).getName());
		// A single space fails @NotBlank, so the failure view gets the field errors under errors,
		// the first of them on name.
		assertEquals("name", ((List<FieldError>) answer(post("/submitForm").param("name", " "), "failure").get("errors")).get(0).getField());
		// bad passes validation, but the service refuses it, so the failure view carries the
		// result's message.
		assertEquals("保存失败", answer(post("/submitForm").param("name", "bad"), "failure").get("message"));
	}

	@Test
	public void submitAJAXForm() throws Exception {
		// The AJAX submit writes the ServiceResult as JSON; here it is a success with the bound
		// person as its data.
		mvc.perform(post("/submitAJAXForm").param("name", "ann")).andExpect(content().string(containsString("\"succeed\":true,\"data\":{\"name\":\"ann\"}")));
		// An empty name gives a failed result with code -100 and a field error on name.
		mvc.perform(post("/submitAJAXForm").param("name", "")).andExpect(content().string(containsString("\"succeed\":false")))
				.andExpect(content().string(containsString("\"code\":-100"))).andExpect(content().string(containsString("\"field\":\"name\"")));
	}
}
