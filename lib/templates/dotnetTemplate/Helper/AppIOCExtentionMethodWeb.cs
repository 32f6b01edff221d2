using System.Linq;
using System.Net.Http;
using Microsoft.Extensions.DependencyInjection;

namespace $APP_NAME$.Helper
{
    // Registers the REST clients of the Services folder (each under its interfaces), which the
    // controllers call.
    // Controllers: $CONTROLLER_NAMESPACE$
    public static class AppIOCExtentionMethod
    {
        public static IServiceCollection AddAppServices(this IServiceCollection services)
        {
            services.AddHttpClient();
            services.AddTransient(provider => provider.GetRequiredService<IHttpClientFactory>().CreateClient());
            var clients = typeof(AppIOCExtentionMethod).Assembly.GetTypes()
                .Where(type => type.IsClass && !type.IsAbstract && type.Namespace == "$APP_NAME$.Services");
            foreach (var client in clients)
            {
                foreach (var contract in client.GetInterfaces())
                {
                    services.AddScoped(contract, client);
                }
            }
            return services;
        }
    }
}
