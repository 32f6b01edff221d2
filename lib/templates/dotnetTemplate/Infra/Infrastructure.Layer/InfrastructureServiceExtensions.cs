using Infrastructure.Common;
using Infrastructure.Common.EventBus;
using Infrastructure.Common.EventBus.Abstractions;
using Microsoft.Extensions.Configuration;

namespace Microsoft.Extensions.DependencyInjection
{
    /// <summary>
    /// Registrations that the generated Program.cs / Startup.cs call.
    /// </summary>
    public static class InfrastructureServiceExtensions
    {
        public static IServiceCollection AddIntegrationServices(this IServiceCollection services, IConfiguration configuration)
        {
            services.AddSingleton(configuration);
            return services;
        }

        public static IServiceCollection AddEventBus(this IServiceCollection services, IConfiguration configuration)
        {
            services.AddSingleton<IEventBus, InMemoryEventBus>();
            return services;
        }

        public static IServiceCollection AddSchedular(this IServiceCollection services, IConfiguration configuration)
        {
            services.AddHostedService<SchedulerService>();
            return services;
        }
    }
}
