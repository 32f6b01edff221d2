/*
 * DynamoDB mapper bean. The mapper reads the key schema and attribute names from the getter
 * annotations, so each field needs its annotated getter and a matching setter.
 */
package $PACKAGE_NAME$;

import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBAttribute;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBHashKey;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBRangeKey;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBTable;

/**
 * One cached session value: the user id is the hash key, the cache key the range key.
 */
@DynamoDBTable(tableName = "SessionCache")
public class SessionCache {

	private String userId;

	private String cacheKey;

	private String cacheValue;

	/**
	 * Together with cacheKey this forms the composite primary key, so writing the same pair again
	 * replaces the earlier item.
	 */
	@DynamoDBHashKey(attributeName = "userId")
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * As the range key, it lets one user hold many cache entries, each under a distinct cacheKey.
	 */
	@DynamoDBRangeKey(attributeName = "cacheKey")
	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	@DynamoDBAttribute(attributeName = "cacheValue")
	public String getCacheValue() {
		return cacheValue;
	}

	public void setCacheValue(String cacheValue) {
		this.cacheValue = cacheValue;
	}
}
