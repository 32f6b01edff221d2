using System.Text.Json;

namespace Infrastructure.Common.Json
{
    public static class JsonSerializeHelper
    {
        private static readonly JsonSerializerOptions Options = new JsonSerializerOptions { PropertyNameCaseInsensitive = true };

        public static string SerializeObject(object value)
        {
            return JsonSerializer.Serialize(value, Options);
        }

        public static T DeSerializeObject<T>(string json)
        {
            return string.IsNullOrEmpty(json) ? default(T) : JsonSerializer.Deserialize<T>(json, Options);
        }
    }
}
