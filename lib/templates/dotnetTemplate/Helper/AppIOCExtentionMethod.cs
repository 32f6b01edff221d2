using Microsoft.Extensions.DependencyInjection;
$$USING$$

namespace $APP_NAME$.Helper
{
    public static class AppIOCExtentionMethod
    {
        public static IServiceCollection AddAppServices(this IServiceCollection services)
        {
            $SERVICE_IMPL$
            return services;
        }
    }
}
