using System.Net.Http;
using Microsoft.AspNetCore.Mvc.Testing;
using Xunit;

namespace $$namespace$$
{
    /// <summary>
    /// Base class of the controller load tests: usersCount calls on at most maxThreads threads
    /// must finish within timeLimit milliseconds.
    /// </summary>
    public class PerformanceApiTest : IClassFixture<WebApplicationFactory<$$Program$$>>
    {
        public HttpClient _client;
        public int maxThreads = 10;
        public int usersCount = 50;
        public long timeLimit = 10000;
    }
}
