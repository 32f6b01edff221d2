/*
 * Verifies a JWT from the Authorization header. The token's key id selects a public key from the
 * JWKS endpoint, then the RS256 signature and the issuer are checked before the handler runs.
 */
package $PACKAGE_NAME$.security;

import java.net.URL;
import java.security.interfaces.RSAPublicKey;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.ui.ModelMap;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.context.request.WebRequestInterceptor;

import com.auth0.jwk.Jwk;
import com.auth0.jwk.UrlJwkProvider;
import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.interfaces.DecodedJWT;

/** Lets a request of $APP_NAME$ through only with a bearer token signed by a key of the issuer. */
@Component
public class OAuthTokenFilter implements WebRequestInterceptor {

	@Value("${oauth.jwks.url}")
	private String jwksUrl;

	@Value("${oauth.issuer}")
	private String issuer;

	@Override
	public void preHandle(WebRequest request) throws Exception {
		String header = request.getHeader("Authorization");
		// A missing header or another scheme ends the request with SecurityException before any
		// token parsing.
		if (header == null || !header.startsWith("Bearer ")) {
			throw new SecurityException("Missing bearer token");
		}
		// Seven is the length of "Bearer "; decode only parses the token and checks no signature.
		DecodedJWT token = JWT.decode(header.substring(7));
		// The key set is fetched from jwksUrl on each request, and an unknown key id makes get
		// throw.
		Jwk jwk = new UrlJwkProvider(new URL(jwksUrl)).get(token.getKeyId());
		// verify throws on a bad signature, an expired token or another issuer, which stops the
		// request.
		JWT.require(Algorithm.RSA256((RSAPublicKey) jwk.getPublicKey(), null)).withIssuer(issuer).build().verify(token);
	}

	@Override
	public void postHandle(WebRequest request, ModelMap model) {
	}

	@Override
	public void afterCompletion(WebRequest request, Exception ex) {
	}
}
