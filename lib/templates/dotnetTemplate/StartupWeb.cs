using System.Linq;
using Microsoft.AspNetCore.Builder;
using Microsoft.AspNetCore.Hosting;
using Microsoft.Extensions.Configuration;
using Microsoft.Extensions.DependencyInjection;
using Microsoft.Extensions.Hosting;

namespace $namespace$
{
    public class Startup
    {
        public Startup(IConfiguration configuration)
        {
            Configuration = configuration;
        }

        public IConfiguration Configuration { get; }

        public void ConfigureServices(IServiceCollection services)
        {
            services.AddControllers();
            services.AddControllersWithViews();
$$MgsBrokerStart$$
            services.AddIntegrationServices(Configuration);
            services.AddEventBus(Configuration);
$$MgsBrokerEnd$$
$$PubsubStart$$
            // Google Pub/Sub: the event bus publishes to the topic named by "PubSub:TopicId" in appsettings.json.
$$PubsubEnd$$
            services.AddSchedular(Configuration);$$SchedulerService$$
            // The services registered by Helper/AppIOCExtentionMethod.cs, when the project has it.
            typeof(Startup).Assembly.GetTypes().FirstOrDefault(t => t.Name == "AppIOCExtentionMethod")
                ?.GetMethod("AddAppServices")?.Invoke(null, new object[] { services });
        }

        public void Configure(IApplicationBuilder app, IWebHostEnvironment env)
        {
            if (env.IsDevelopment())
            {
                app.UseDeveloperExceptionPage();
            }
            // The start-up middleware (GlobalMiddleware.cs, from Global.asax.cs) and the routes
            // (RouteConfig.cs) migrated from the source, when the project has them.
            typeof(Startup).Assembly.GetTypes().FirstOrDefault(t => t.Name == "GlobalMiddlewareExtensions")
                ?.GetMethod("UseApplicationStartMiddleware")?.Invoke(null, new object[] { app });
            app.UseStaticFiles();
            app.UseRouting();
            typeof(Startup).Assembly.GetTypes().FirstOrDefault(t => t.Name == "RouteConfig")
                ?.GetMethod("RegisterRoutes")?.Invoke(null, new object[] { app });
            app.UseEndpoints(endpoints =>
            {
                endpoints.MapDefaultControllerRoute();
                endpoints.MapControllers();
            });
        }
    }
}
