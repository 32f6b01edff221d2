using System.Net.Http;
using Microsoft.AspNetCore.Mvc.Testing;
using Xunit;

namespace $$namespace$$
{
    /// <summary>
    /// Base class of the controller tests: the API runs in memory and _client calls it.
    /// </summary>
    public class FunctionalApiTest : IClassFixture<WebApplicationFactory<$$Program$$>>
    {
        public HttpClient _client;
    }
}
