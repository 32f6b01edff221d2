using System;
using Microsoft.AspNetCore.Builder;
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
            $$INSERTCODE$$

            builder.Services.AddControllersWithViews();
            builder.Services.AddAppServices()
            $$CONFIG$$;

            var app = builder.Build();
            app.UseStaticFiles();
            app.UseRouting();
            app.MapDefaultControllerRoute();
            app.Run();
        }
    }
}
