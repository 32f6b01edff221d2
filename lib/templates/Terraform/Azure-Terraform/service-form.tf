# Azure App Service (Linux, container) for one service; nothing is created while
# service_app_name is empty. Also holds the azurerm provider block of this folder.
provider "azurerm" {
  features {}
}

variable "service_resource_group_name" {
  type    = string
  default = "amaze-rg"
}

variable "service_location" {
  type    = string
  default = "eastus"
}

variable "service_app_name" {
  type    = string
  default = ""
}

variable "service_image" {
  description = "Container image, e.g. <acr_name>.azurecr.io/<app_name>:latest"
  type        = string
  default     = ""
}

resource "azurerm_service_plan" "service_plan" {
  count               = var.service_app_name == "" ? 0 : 1
  name                = "${var.service_app_name}-plan"
  resource_group_name = var.service_resource_group_name
  location            = var.service_location
  os_type             = "Linux"
  sku_name            = "B1"
}

resource "azurerm_linux_web_app" "service_app" {
  count               = var.service_app_name == "" ? 0 : 1
  name                = var.service_app_name
  resource_group_name = var.service_resource_group_name
  location            = var.service_location
  service_plan_id     = azurerm_service_plan.service_plan[0].id

  site_config {
    application_stack {
      docker_image_name = var.service_image
    }
  }
}
