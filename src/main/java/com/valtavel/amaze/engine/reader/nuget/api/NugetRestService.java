/*
 * Builds Spring RestTemplate clients over Apache HttpClient and makes calls with them.
 * getHttpRestTemplate or restTemplateDisabledSSL create a client, routed through a proxy when one
 * is enabled, and callers pass that client to nuGetApiCall for typed GETs or to makeApiCall for
 * JSON GET/POST exchanges. The class keeps no state beyond its logger, so each method depends only
 * on its arguments. A failure comes back either as null or as a logged, rethrown exception.
 */
package com.valtavel.amaze.engine.reader.nuget.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeUtils;
import com.hexaware.authentication.model.ProxyObject;

import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

import javax.net.ssl.SSLContext;
import javax.xml.bind.Unmarshaller;

import org.apache.http.HttpHost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.TrustStrategy;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

public class NugetRestService
{
    private static final Logger logger = LogManager.getLogger(NugetRestService.class);
    /**
     * Returns null for a blank URL, for a status other than 200, and when objectMapper is null and
     * no unmarshaller is given. Otherwise it converts the body into valueType.
     */
    public static <T> T nuGetApiCall(final String apiUrl,Class<T> valueType,RestTemplate restTemplate,ObjectMapper objectMapper,ProxyObject proxy,Unmarshaller jaxbUnmarshaller) throws Exception
   	{
	  try
	  {
		   if(!AmazeUtils.checkStringIsNotNullOREmpty(apiUrl))
		   {
			  return null;
		   }
	       URI uri = new URI(apiUrl);
	       // Because a URI is passed instead of a String, RestTemplate uses the address as given
	       // and does not expand template variables.
	       ResponseEntity<T> res = restTemplate.getForEntity(uri, valueType);
	       // RestTemplate's default error handler throws on 4xx and 5xx, so those reach the catch
	       // blocks. This check turns other statuses, such as 204, into null.
	       if (res.getStatusCode() != HttpStatus.OK)
	       {
	    	   logger.debug("Exception - Getting Response code " + res.getStatusCode() + " for url " + apiUrl);
	           return null;
	       }
	       
	       // A null body is only logged. Jackson writes it as the text null, which reads back as
	       // null, so the caller still gets null.
	       if(res.getBody() == null){
	    	   logger.debug("res body is null " + res.getStatusCode() + " for url " + apiUrl);
	       }
	       if(jaxbUnmarshaller != null) {
	           String respData = objectMapper.writeValueAsString(res.getBody());
	           StringReader reader = new StringReader(respData);
		       return (T) jaxbUnmarshaller.unmarshal(reader);
	       }
	       else {
	    	   if(objectMapper == null) {
	    		   return null;
	    	   }
	           // Writing the body to JSON and reading it back lets Jackson map whatever the
	           // message converter produced onto valueType.
	           String respData = objectMapper.writeValueAsString(res.getBody());
		       return objectMapper.readValue(respData, valueType);
	       }
	  }catch(IllegalArgumentException e)
	  {
		  // Both handlers log and rethrow the original exception. A malformed address raises
		  // URISyntaxException, which goes through the second handler.
		  logger.error("IllegalArgumentException in apiUrl :  "+apiUrl+"  :  ");
		  throw e;
	  }
	  catch (Exception e)
	  {
		   logger.error("Exception while calling apiUrl :  "+apiUrl+"  :  "+e.getMessage());
		  throw e;
	  }
	  }
    /**
     * proxy must not be null on either path, because isProxyEnabled is always read, directly here
     * or inside restTemplateDisabledSSL.
     */
    public static RestTemplate getHttpRestTemplate(ProxyObject proxy,boolean sslDisable) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException{
    	RestTemplate restTemplate = null;
    	if(sslDisable) {
    		restTemplate = restTemplateDisabledSSL(proxy);
    	}
    	else {
	   		if (proxy.isProxyEnabled()) {
				// The host is trimmed and the port must parse as an int, such as "8080", or
				// NumberFormatException is thrown. The third value becomes the HttpHost scheme.
				HttpHost httpHost = new HttpHost(proxy.getProxyUrl().trim(), Integer.parseInt(proxy.getProxyPort()),proxy.getProxyHTTPMethod());
				CloseableHttpClient httpClient = HttpClients.custom().setProxy(httpHost).build();
				HttpComponentsClientHttpRequestFactory requestFactory =
						new HttpComponentsClientHttpRequestFactory(httpClient);
				restTemplate = new RestTemplate(requestFactory);
			} else {
				restTemplate = new RestTemplate();
				restTemplate.setRequestFactory(new HttpComponentsClientHttpRequestFactory());
			}
    	}
			return restTemplate;    
	}
 
    

	public static RestTemplate restTemplateDisabledSSL(ProxyObject proxy) throws KeyStoreException, NoSuchAlgorithmException, KeyManagementException
	{
		
		// This strategy returns true for every chain, so the SSL context accepts any certificate
		// the server presents.
		TrustStrategy acceptingTrustStrategy = (chain, authType) -> true;
		SSLContext sslContext = SSLContexts.custom().loadTrustMaterial(null, acceptingTrustStrategy).build();
		
		SSLConnectionSocketFactory csf = new SSLConnectionSocketFactory(sslContext);

		CloseableHttpClient httpClient=null;
		if (proxy.isProxyEnabled()) {
			HttpHost httpHost = new HttpHost(proxy.getProxyUrl().trim(), Integer.parseInt(proxy.getProxyPort()),proxy.getProxyHTTPMethod());
			httpClient = HttpClients.custom().setProxy(httpHost).setSSLSocketFactory(csf).build();
		}else {
			httpClient = HttpClients.custom().setSSLSocketFactory(csf).build();
		}
		HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory();
		requestFactory.setHttpClient(httpClient);

		return new RestTemplate(requestFactory);
	}
	
	
	/**
	 * Returns null when restTemplate or requestObj is null or uri is blank. Any other failure,
	 * including an error status thrown by RestTemplate, is logged and rethrown as an IOException
	 * that names uri.
	 */
	public static ResponseEntity<Object> makeApiCall(RestTemplate restTemplate, String json,String uri,Object requestObj,final String methodType) throws IOException {
			if(restTemplate==null || requestObj==null || !AmazeUtils.checkStringIsNotNullOREmpty(uri)) {
				return null;
			}
	       try {
	    	   HttpHeaders headers = new HttpHeaders();
	           headers.setContentType(MediaType.APPLICATION_JSON);
	           headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
	        ResponseEntity<Object> response=null;
	        HttpEntity<Object> request = new HttpEntity<Object>(requestObj, headers);
	        	// Only "post" in any case sends requestObj and the JSON headers. Every other
	        	// value, null included, issues a plain GET without them.
	        	if("post".equalsIgnoreCase(methodType)) {
	        		response = restTemplate.postForEntity(uri, request, Object.class);
	        	}else {
	        		response = restTemplate.getForEntity(uri, Object.class);
	        	}
	        	return response;
	       }catch(Exception e) {
	    	   logger.error(FunctionalUtils.getExceptionStackTrace(e));
	    	   throw new IOException("API call failed for uri " + uri, e);
	       }
	 	}
}
