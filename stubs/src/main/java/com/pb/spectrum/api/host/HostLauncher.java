// Stand-in for the host platform: starts the host services, loads the module's context as their child
// and publishes the module's @Manager beans over HTTP.
package com.pb.spectrum.api.host;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.g1.dcg.manager.Manager;
import com.sun.net.httpserver.HttpServer;
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

import javax.ws.rs.ext.ContextResolver;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Properties;

/**
 * Reads host.properties (each setting may be overridden by a system property of the same name), creates
 * the host services of host-context.xml, loads dvspectrum-config-context.xml as their child and publishes
 * every bean annotated {@link Manager} under http://&lt;host.bind&gt;:&lt;host.port&gt;/rest.
 */
public class HostLauncher {

	private final ConfigurableApplicationContext moduleContext;

	private final HttpServer server;

	private HostLauncher(Properties settings) {
		GenericApplicationContext hostContext = new GenericApplicationContext();
		hostContext.getBeanFactory().registerSingleton("settings", settings);
		new XmlBeanDefinitionReader(hostContext).loadBeanDefinitions("classpath:host-context.xml");
		hostContext.refresh();
		moduleContext = new ClassPathXmlApplicationContext(new String[] {"dvspectrum-config-context.xml"}, hostContext);

		ObjectMapper objectMapper = moduleContext.getBean("objectMapper", ObjectMapper.class);
		ResourceConfig resourceConfig = new ResourceConfig();
		resourceConfig.register(new ContextResolver<ObjectMapper>() {
			@Override
			public ObjectMapper getContext(Class<?> type) {
				return objectMapper;
			}
		});
		moduleContext.getBeansWithAnnotation(Manager.class).values().forEach(resourceConfig::register);
		URI uri = URI.create("http://" + settings.getProperty("host.bind") + ":" + settings.getProperty("host.port")
				+ "/rest/");
		server = JdkHttpServerFactory.createHttpServer(uri, resourceConfig);
	}

	/**
	 * Starts the host with host.properties, then the given settings over them.
	 */
	public static HostLauncher start(Properties overrides) throws IOException {
		Properties settings = new Properties();
		try (InputStream in = HostLauncher.class.getResourceAsStream("/host.properties")) {
			settings.load(in);
		}
		settings.stringPropertyNames().forEach(name -> settings.setProperty(name, System.getProperty(name,
				settings.getProperty(name))));
		settings.putAll(overrides);
		return new HostLauncher(settings);
	}

	public ConfigurableApplicationContext getModuleContext() {
		return moduleContext;
	}

	/** The port the server listens on; useful when host.port is 0. */
	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		moduleContext.close();
		((ConfigurableApplicationContext) moduleContext.getParent()).close();
	}

	public static void main(String[] args) throws IOException {
		HostLauncher host = start(new Properties());
		System.out.println("Publishing on http://" + host.server.getAddress().getHostString() + ":" + host.getPort()
				+ "/rest");
	}
}
