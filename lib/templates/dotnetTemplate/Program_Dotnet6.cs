using System;
using System.Linq;
using Microsoft.AspNetCore.Builder;
using Microsoft.AspNetCore.Hosting;
using Microsoft.Extensions.Configuration;
using Microsoft.Extensions.DependencyInjection;
using Microsoft.Extensions.Hosting;
$$USING$$

namespace $$namespace$$
{
    public class Program
    {
        public static void Main(string[] args)
        {
            var builder = WebApplication.CreateBuilder(args);
            IConfiguration _appConfiguration = builder.Configuration;
            IServiceCollection services = builder.Services;
            $$INSERTCODE$$

            services.AddControllers();
            $$CONFIG$$
            // The services registered by Helper/AppIOCExtentionMethod.cs, when the project has it.
            typeof(Program).Assembly.GetTypes().FirstOrDefault(t => t.Name == "AppIOCExtentionMethod")
                ?.GetMethod("AddAppServices")?.Invoke(null, new object[] { services });

            var app = builder.Build();
            app.UseRouting();
            app.MapControllers();
            app.Run();
        }
    }
}
