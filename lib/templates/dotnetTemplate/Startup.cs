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
            app.UseRouting();
            app.UseEndpoints(endpoints => endpoints.MapControllers());
        }
    }
}
